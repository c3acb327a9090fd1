package us.zoom.feature.videoeffects.ui

import androidx.compose.material3.IconKt
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import us.zoom.proguard.PreviewState
import us.zoom.videomeetings.R

internal class ZmVideoEffectsHomePageVideoPreviewPanelClosure1x3(
    private val stateDelegate: State<PreviewState>
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {


    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    override fun invoke(composer: Composer, i: Int) {

        // Nothing changed and recomposition may be skipped
        if ((i and 0xB) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return Unit
        }
        if (isTraceInProgress()) {
            traceEventStart(
                -1038076827, i, -1,
                "us.zoom.feature.videoeffects.ui.ZmVideoEffectsHomePage.VideoPreviewPanel.<anonymous>.<anonymous> (ZmVideoEffectsHomePage.kt:413)"
            )
        }

        val descriptionResId = stateDelegate.value.contentDescriptionResId
        composer.startReplaceableGroup(1617361425)
        val n = if (descriptionResId != null) {
            stringResource(
                descriptionResId,
                composer,
                0
            )
        } else null
        composer.endReplaceableGroup()
        val obj = if (n != null) n else ""
        IconKt.Icon_ww6aTOc_3(
            painter = painterResource(R.drawable.ic_ve_flip_camera, composer, 0),
            contentDescription = obj,
            modifier = null,
            tint = Color.Unspecified,
            composer,
            0xC08,
            4
        )

        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
