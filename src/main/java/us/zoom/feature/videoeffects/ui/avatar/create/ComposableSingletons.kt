/*
 * Holds two shared composable lambdas for the create-avatar page: a small themed spinner and a
 * close icon.
 */
package us.zoom.feature.videoeffects.ui.avatar.create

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
 * Shared composable lambdas used by [ZmCreateAvatarPage].
 */
internal object ComposableSingletons {

    /**
     * Draws a 22 dp spinner with a 2 dp stroke, coloured from the current prism theme wherever it
     * is composed.
     */
    val progressIndicatorLambda: @Composable () -> Unit = {
        CircularProgressIndicator(
            modifier = Modifier.size(22.dp),
            color = LocalZMPrismColors.current.progressIndicatorColor(),
            strokeWidth = 2.dp
        )
    }


    /**
     * Color.Unspecified keeps the drawable's own colours, and the close string doubles as the
     * accessibility description.
     */
    val closeIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_ve_minimize),
            contentDescription = stringResource(id = R.string.zm_btn_close),
            tint = Color.Unspecified
        )
    }
}
