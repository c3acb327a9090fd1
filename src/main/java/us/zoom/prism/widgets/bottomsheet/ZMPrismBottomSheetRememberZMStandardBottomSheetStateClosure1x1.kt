/*
 * Supplies one shared, stateless function object over SheetValue; since it captures nothing, every
 * caller reuses the same instance.
 */
package us.zoom.prism.widgets.bottomsheet

import androidx.compose.material3.SheetValue

// Accepts every sheet value change.
@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
internal object ZMPrismBottomSheetRememberZMStandardBottomSheetStateClosure1x1 : (SheetValue) -> Boolean {
    override fun invoke(sheetValue: SheetValue): Boolean {
        // The argument is never read.
        return true
    }
}
