/*
 * Typed as a ColumnScope content lambda so it can serve as bottom sheet content. It draws the
 * page's ControllPanel filling all the space given to it.
 */
package us.zoom.feature.videoeffects.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * 竖版主页面 BottomSheet 内容渲染器
 * 渲染填满抽屉的控制面板
 */
internal class ZmVideoEffectsHomePageMainPagePortraitClosure(
    private val page: ZmVideoEffectsHomePage
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(
        columnScope: ColumnScope,
    ){
        with(page) {
            ControllPanel(
                Modifier.fillMaxSize()
            )
        }
    }
}
