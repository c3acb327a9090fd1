/*
 * Composable callback that draws the page's portrait main layout, sized to the max bounds of the
 * enclosing BoxWithConstraints scope.
 */
package us.zoom.feature.videoeffects.ui.avatar.create

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable

internal class ZmCreateAvatarPageMainPageClosure1x1(
    private val page: ZmCreateAvatarPage,
    private val scope: BoxWithConstraintsScope
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        page.showMainPagePortrait(
            scope.maxWidth,
            scope.maxHeight
        )
    }
}
