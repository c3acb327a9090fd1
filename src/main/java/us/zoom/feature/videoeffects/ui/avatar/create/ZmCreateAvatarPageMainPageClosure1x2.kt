/*
 * Renders the page's landscape main layout, sized by the enclosing box's maximum width and height.
 */
package us.zoom.feature.videoeffects.ui.avatar.create

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable

internal class ZmCreateAvatarPageMainPageClosure1x2(
    private val page: ZmCreateAvatarPage,
    private val scope: BoxWithConstraintsScope
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The bounds are read at each recomposition, so the layout follows size changes.
        page.showMainPageLandscape(
            scope.maxWidth,
            scope.maxHeight
        )
    }
}
