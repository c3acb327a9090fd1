/*
 * Defines shared composable content for small slots: none, add and delete icons and a loading
 * spinner. Each one is built once as an object property, so callers reuse a single lambda
 * instance.
 */
package us.zoom.feature.videoeffects.ui.avatar

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import us.zoom.prism.theme.LocalZMPrismColors
import us.zoom.videomeetings.R

/**
 * Composable lambdas shared by the 3D avatar page.
 */
internal object ComposableSingletons {
    /**
     * An empty content description gives accessibility services no label for this icon.
     */
    val noneIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.icon_ve_none),
            contentDescription = "",
            modifier = Modifier.size(16.dp),
        )
    }

    /**
     * The colour comes from the LocalZMPrismColors composition local, so it depends on the theme
     * provided where the spinner is shown.
     */
    val loadingIndicatorLambda: @Composable () -> Unit = {
        CircularProgressIndicator(
            modifier = Modifier.size(16.dp),
            color = LocalZMPrismColors.current.progressIndicator,
            strokeWidth = 2.dp,
        )
    }

    val addIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.icon_ve_add),
            contentDescription = "",
            modifier = Modifier.size(16.dp),
        )
    }

    /**
     * Unlike the other icons, this one has no size modifier. It keeps the drawable's own colours
     * through Color.Unspecified and is labelled with the delete string.
     */
    val deleteIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.zm_icon_video_effects_delete),
            contentDescription = stringResource(R.string.zm_btn_delete),
            tint = Color.Unspecified,
        )
    }
}
