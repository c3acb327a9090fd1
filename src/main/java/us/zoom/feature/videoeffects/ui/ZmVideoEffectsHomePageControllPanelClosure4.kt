/*
 * Calls the page's ControllPanel with the stored modifier, so the panel can be passed as a plain
 * composable lambda.
 */
package us.zoom.feature.videoeffects.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * 控制面板重组入口
 * 重组时以原参数重新调用 ControllPanel
 */
internal class ZmVideoEffectsHomePageControllPanelClosure4(
    private val page: ZmVideoEffectsHomePage,
    private val modifier: Modifier
) : @Composable () -> Unit {
    @Composable
    override fun invoke(){
        with(page) {
            ControllPanel(
                modifier
            )
        }
    }
}
