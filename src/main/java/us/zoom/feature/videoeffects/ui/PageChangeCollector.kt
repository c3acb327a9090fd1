/*
 * Maps each settled pager index to the active page through the tag of the feature at that index,
 * then clears the scrolling flag.
 */
package us.zoom.feature.videoeffects.ui

import androidx.compose.runtime.State
import kotlinx.coroutines.flow.FlowCollector
import us.zoom.proguard.Logger

/**
 * 页面切换收集器
 * 监听 pager 页面变化，更新当前激活的页面状态
 */
internal class PageChangeCollector(
    private val page: ZmVideoEffectsHomePage,
    private val features: State<List<ZmVideoEffectsFeature>>
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        handlePageChanged(value)
    }

    suspend fun handlePageChanged(pageIndex: Int) {
        // The index must fit the current features list. A null map or a missing tag passes null as
        // the active page.
        page.setActivePage(page.getPageMap()?.get(features.value[pageIndex].tag))
        page.setScrolling(false)
        Logger.i("ZmVideoEffectsHomePage", "page changed: activeChild=${page.getActivePage()}")
    }
}
