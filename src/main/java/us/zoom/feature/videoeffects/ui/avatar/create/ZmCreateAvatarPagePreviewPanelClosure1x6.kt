/*
 * Composable content for the flip-camera icon, whose accessibility description comes from the
 * label in the observed controls state.
 */
package us.zoom.feature.videoeffects.ui.avatar.create

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import us.zoom.proguard.ControlsState
import us.zoom.videomeetings.R

internal class ZmCreateAvatarPagePreviewPanelClosure1x6(
    private val state: State<ControlsState>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Reading state.value during composition subscribes this lambda, so it recomposes when the
        // controls state changes.
        val label = stateRaw.labelRes
        // A null label resource gives an empty description instead of a string lookup.
        val contentDescription = if (label != null) stringResource(id = label) else ""
        Icon(
            painter = painterResource(id = R.drawable.ic_ve_flip_camera),
            contentDescription = contentDescription,
            tint = Color.Unspecified
        )
    }

    private val stateRaw: ControlsState
        get() = state.value
}
