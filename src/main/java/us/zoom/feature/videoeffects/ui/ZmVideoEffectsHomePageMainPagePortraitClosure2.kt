/*
 * Draws the sheet's top area: a centered drag handle plus the control panel's header and footer,
 * all inside one full-width Box.
 */
package us.zoom.feature.videoeffects.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import us.zoom.prism.theme.LocalZMPrismColors

/**
 * 竖版主页面内容渲染器
 * 渲染带有拖动手柄的底部抽屉内容
 */
@OptIn(ExperimentalMaterial3Api::class)
internal class ZmVideoEffectsHomePageMainPagePortraitClosure2(
    private val page: ZmVideoEffectsHomePage
) : @Composable () -> Unit {
    @Composable
    override fun invoke(){
        with(page) {
            // A Box stacks its children on top of each other. Only the handle is centered; the
            // header and footer take the default top-start alignment unless they align themselves.
            Box(modifier = Modifier.fillMaxWidth()) {
                // The 100.dp corner radius exceeds half the 4.dp height, so both ends are fully
                // rounded.
                BottomSheetDefaults.DragHandle(
                    modifier = Modifier.align(Alignment.Center),
                    width = 32.dp,
                    height = 4.dp,
                    shape = RoundedCornerShape(100.dp),
                    color = LocalZMPrismColors.current.dragHandleColor
                )
                ControllPanelHeader()
                ControllPanelFooter()
            }
        }
    }
}
