/*
 * Content for the portrait page slot: a box filling the available size places the video preview at
 * top center. The preview is pushed down by videoTopPaddingDp and sized from two shared
 * AtomicReference values that the caller fills in.
 */
package us.zoom.feature.videoeffects.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import java.util.concurrent.atomic.AtomicReference

internal class ZmVideoEffectsHomePageMainPagePortraitClosure3(
    private val page: ZmVideoEffectsHomePage,
    private val videoTopPaddingDp: Float,
    private val videoWidthDp: AtomicReference<Float?>,
    private val videoHeightDp: AtomicReference<Float?>
) : @Composable (PaddingValues) -> Unit {

    @Composable
    override fun invoke(innerPadding: PaddingValues) {

        Box(
            modifier = Modifier
                .fillMaxSize()
        ) {

            page.VideoPreview(
                modifier = Modifier
                    .padding(top = videoTopPaddingDp.dp)
                    .width(videoWidthDp.get()!!.dp)
                    .height(videoHeightDp.get()!!.dp)
                    .align(Alignment.TopCenter)
            )
        }
    }
}
