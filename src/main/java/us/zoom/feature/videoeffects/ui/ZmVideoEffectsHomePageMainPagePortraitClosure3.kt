package us.zoom.feature.videoeffects.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

internal class ZmVideoEffectsHomePageMainPagePortraitClosure3(
    private val page: ZmVideoEffectsHomePage,
    private val videoTopPaddingDp: Float,
    private val videoWidthDp: AtomicReference<Float?>,
    private val videoHeightDp: AtomicReference<Float?>
) : Lambda<Unit>(3), Function3<PaddingValues, Composer, Int, Unit> {

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    override fun invoke(it: PaddingValues, composer: Composer, i: Int) {

        // Nothing changed and recomposition may be skipped
        if ((i and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return Unit
        }
        if (isTraceInProgress()) {
            traceEventStart(
                -1019222409, i, -1,
                "us.zoom.feature.videoeffects.ui.ZmVideoEffectsHomePage.MainPagePortrait.<anonymous> (ZmVideoEffectsHomePage.kt:221)"
            )
        }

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

        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
