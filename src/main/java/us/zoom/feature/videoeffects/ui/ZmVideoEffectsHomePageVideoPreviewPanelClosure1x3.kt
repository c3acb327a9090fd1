/*
 * Draws the flip-camera icon for the preview panel in its own drawable colors, since
 * Color.Unspecified disables tinting. Its accessibility description is the string named by the
 * current PreviewState.
 */
package us.zoom.feature.videoeffects.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import us.zoom.proguard.PreviewState
import us.zoom.videomeetings.R

internal class ZmVideoEffectsHomePageVideoPreviewPanelClosure1x3(
    private val stateDelegate: State<PreviewState>
) : @Composable () -> Unit {


    @Composable
    override fun invoke() {

        val descriptionResId = stateDelegate.value.contentDescriptionResId
        // A null resource id yields no string, and the icon then gets an empty content description
        // rather than null.
        val description = if (descriptionResId != null) {
            stringResource(
                descriptionResId
            )
        } else null
        Icon(
            painter = painterResource(R.drawable.ic_ve_flip_camera),
            contentDescription = if (description != null) description else "",
            tint = Color.Unspecified
        )
    }
}
