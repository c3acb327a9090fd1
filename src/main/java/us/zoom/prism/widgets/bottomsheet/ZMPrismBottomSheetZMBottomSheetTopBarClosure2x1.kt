package us.zoom.prism.widgets.bottomsheet

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * [ZMPrismBottomSheetZMBottomSheetTopBarClosure2x1] draws the close icon
 * of [ZMBottomSheetTopBar]. Captures the accessibility label and the
 * caller's changed flags.
 */
@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
internal class ZMPrismBottomSheetZMBottomSheetTopBarClosure2x1(
    private val closeIconAcc: String,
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
                -1961659755,
                `$changed`,
                -1,
                "us.zoom.prism.widgets.bottomsheet.ZMBottomSheetTopBar.<anonymous>.<anonymous> (ZMPrismBottomSheet.kt:350)"
            )
        }
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = closeIconAcc,
            modifier = Modifier
                .padding(4.dp)
                .size(24.dp),
            tint = Color.Unspecified,
            `$composer`,
            dirty shr 0x3 and 0x70 or 0x180,
            0x8
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
