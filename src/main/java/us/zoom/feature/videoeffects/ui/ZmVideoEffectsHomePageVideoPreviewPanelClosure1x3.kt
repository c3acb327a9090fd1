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
        val n = if (descriptionResId != null) {
            stringResource(
                descriptionResId
            )
        } else null
        val obj = if (n != null) n else ""
        Icon(
            painter = painterResource(R.drawable.ic_ve_flip_camera),
            contentDescription = obj,
            tint = Color.Unspecified
        )
    }
}
