/*
 * Watches the pager's settled page and hands each new value to a PageChangeCollector, so the
 * active page follows wherever the pager comes to rest.
 */
package us.zoom.feature.videoeffects.ui

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope

/**
 * 页面同步效果
 * 监听 pager 停留的页面，同步到当前激活的页面
 */
internal class ZmVideoEffectsHomePageControllPanelClosure(
    private val pagerState: PagerState,
    private val page: ZmVideoEffectsHomePage,
    private val features: State<List<ZmVideoEffectsFeature>>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // snapshotFlow skips repeated equal values, and this collect runs until its coroutine is
        // cancelled.
        snapshotFlow { pagerState.settledPage }.collect(PageChangeCollector(page, features))
    }
}
