/*
 * Scrolls the pager to selectedTabIndex when it is not already headed there. It raises the
 * scrolling flag first, so index-driven selection is ignored until the pager settles.
 */
package us.zoom.feature.videoeffects.ui

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import us.zoom.proguard.Logger

/**
 * Tab 选择效果
 * 当选中功能 tag 变化时，同步滚动到对应页面
 */
internal class ZmVideoEffectsHomePageControllPanelClosure2(
    private val pagerState: PagerState,
    private val selectedTabIndex: Int,
    private val page: ZmVideoEffectsHomePage
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val currentPage = pagerState.targetPage
        Logger.i("ZmVideoEffectsHomePage", "selected tag changed, current=$currentPage, target=$selectedTabIndex")
        // Checking targetPage means a scroll already heading to this tab is not restarted.
        if (currentPage != selectedTabIndex) {
            page.setScrolling(true)
            pagerState.animateScrollToPage(selectedTabIndex)
        }
    }
}
