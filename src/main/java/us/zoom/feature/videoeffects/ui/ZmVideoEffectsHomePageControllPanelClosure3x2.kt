/*
 * Renders one pager item by invoking the page entry stored under that index's feature tag, and
 * flags through a composition local whether the item is preloaded.
 */
package us.zoom.feature.videoeffects.ui

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import us.zoom.module.interfaces.ZmAbsComposePage

/**
 * Tab 页面内容渲染器
 * 为可分页滚动容器中的每个页面项渲染内容
 */
internal class ZmVideoEffectsHomePageControllPanelClosure3x2(
    private val pagerState: PagerState,
    private val page: ZmVideoEffectsHomePage,
    private val features: State<List<ZmVideoEffectsFeature>>
) : @Composable (Int) -> Unit {
    @Composable
    override fun invoke(
        pageIndex: Int,
    ) {
        // This is true for every item but the settled one. For example, with page 2 settled, pages
        // 1 and 3 render as preloads.
        CompositionLocalProvider(
            ZmAbsComposePage.getLocalIsPreloadPage().provides(
                pageIndex != pagerState.settledPage
            )
        ) {
            page.getPageMap()?.get(features.value[pageIndex].tag)?.invoke()
        }
    }
}
