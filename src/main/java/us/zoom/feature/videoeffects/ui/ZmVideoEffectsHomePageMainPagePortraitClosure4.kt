/*
 * Holds the width and height bounds and, when invoked, renders page.MainPagePortrait with them, so
 * the portrait layout is drawn again with the bounds it first received.
 */
package us.zoom.feature.videoeffects.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

internal class ZmVideoEffectsHomePageMainPagePortraitClosure4(
    private val page: ZmVideoEffectsHomePage,
    private val maxWidth: Dp,
    private val maxHeight: Dp
) : @Composable () -> Unit {

    // Restarts MainPagePortrait with the same arguments on recomposition
    @Composable
    override fun invoke() {
        page.MainPagePortrait(
            maxWidth,
            maxHeight
        )
    }
}
