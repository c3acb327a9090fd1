package us.zoom.feature.videoeffects.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

/**
 * 控制面板重组入口
 * 重组时以原参数重新调用 ControllPanel
 */
internal class ZmVideoEffectsHomePageControllPanelClosure4(
    private val page: ZmVideoEffectsHomePage,
    private val modifier: Modifier,
    private val changedFlags: Int,
    private val defaultFlags: Int
) : (Composer, Int) -> Unit {
    override fun invoke(
        restartGroup: Composer,
        key1: Int,
    ){
        with(page) {
            ControllPanel(
                modifier,restartGroup,updateChangedFlags(changedFlags or 0x1),defaultFlags
            )
        }
    }
}
