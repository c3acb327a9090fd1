package us.zoom.prism.widgets.bottomsheet

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * [ZMPrismBottomSheetZMStandardBottomSheetClosure2] renders the sheet body
 * of `ZMStandardBottomSheet`. Switches between [ZMBottomSheetTopBar]
 * and [ZMBottomSheetContent] based on [showTopBarState]. Closing the top
 * bar hides it and partially expands the sheet.
 */
@OptIn(
    androidx.compose.material3.ExperimentalMaterial3Api::class
)
internal class ZMPrismBottomSheetZMStandardBottomSheetClosure2(
    private val variations: ZMBottomSheetVariations,
    private val fullScreenTitle: String,
    private val fullScreenCloseIconAcc: String,
    private val fullScreenActions: @Composable RowScope.() -> Unit,
    private val dirty: Int,
    private val showTopBarState: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val scaffoldState: BottomSheetScaffoldState
) : (Composer, Int) -> Unit {
    @Composable
    @Suppress("LocalVariableNaming")
    override operator fun invoke(`$composer`: Composer, `$changed`: Int) {
        if (`$changed` and 0xB == 0x2 && `$composer`.skipping) {
            `$composer`.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                215131507,
                `$changed`,
                -1,
                "us.zoom.prism.widgets.bottomsheet.ZMStandardBottomSheet.<anonymous> (ZMPrismBottomSheet.kt:135)"
            )
        }
        if (isShowTopBar(showTopBarState)) {
            `$composer`.startReplaceableGroup(-448766646)
            ZMBottomSheetTopBar(
                variations,
                fullScreenTitle,
                fullScreenCloseIconAcc,
                {
                    scope.launch {
                        setShowTopBar(showTopBarState, false)
                        scaffoldState.bottomSheetState.partialExpand()
                    }
                },
                fullScreenActions,
                `$composer`,
                dirty shr 0x9 and 0xE or
                    (dirty shr 0x12 and 0x70) or
                    (dirty shr 0x12 and 0x380) or
                    (dirty shr 0xF and 0xE000),
                0
            )
            `$composer`.endReplaceableGroup()
        } else {
            `$composer`.startReplaceableGroup(-448766123)
            ZMBottomSheetContent(variations, `$composer`, dirty shr 0x9 and 0xE)
            `$composer`.endReplaceableGroup()
        }
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
