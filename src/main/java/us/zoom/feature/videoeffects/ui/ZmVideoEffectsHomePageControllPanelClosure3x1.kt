/*
 * Selects the feature at an index only when no programmatic scroll is running; while the scrolling
 * flag is raised, calls do nothing.
 */
package us.zoom.feature.videoeffects.ui

import androidx.compose.runtime.State

/**
 * 页面索引选择处理器
 * 非程序滚动时，选中索引对应的功能
 */
internal class ZmVideoEffectsHomePageControllPanelClosure3x1(
    private val page: ZmVideoEffectsHomePage,
    private val features: State<List<ZmVideoEffectsFeature>>
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        if (!page.isScrolling()) {
            page.getFeatureSelector().select(features.value[index])
        }
    }
}
