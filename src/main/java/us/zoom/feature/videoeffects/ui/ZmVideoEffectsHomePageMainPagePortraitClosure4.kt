package us.zoom.feature.videoeffects.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScopeImplKt
import androidx.compose.ui.unit.Dp
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

internal class ZmVideoEffectsHomePageMainPagePortraitClosure4(
    private val page: ZmVideoEffectsHomePage,
    private val maxWidth: Dp,
    private val maxHeight: Dp,
    private val changed: Int,
    private val default: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    // Restarts MainPagePortrait with the same arguments on recomposition
    override fun invoke(composer: Composer, i: Int) {
        page.MainPagePortrait(
            maxWidth,
            maxHeight,
            composer,
            RecomposeScopeImplKt.updateChangedFlags(changed or 1),
            default
        )
    }
}
