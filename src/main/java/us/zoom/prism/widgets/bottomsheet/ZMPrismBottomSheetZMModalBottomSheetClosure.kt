package us.zoom.prism.widgets.bottomsheet

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/**
 * [ZMPrismBottomSheetZMModalBottomSheetClosure] is the content of
 * `ZMModalBottomSheet`: it draws [ZMBottomSheetContent] for the captured
 * [ZMBottomSheetVariations].
 */
internal class ZMPrismBottomSheetZMModalBottomSheetClosure(
    private val variations: ZMBottomSheetVariations,
    private val dirty: Int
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
                -1650096797,
                `$changed`,
                -1,
                "us.zoom.prism.widgets.bottomsheet.ZMModalBottomSheet.<anonymous> (ZMPrismBottomSheet.kt:250)"
            )
        }
        ZMBottomSheetContent(variations, `$composer`, dirty shr 0x9 and 0xE)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
