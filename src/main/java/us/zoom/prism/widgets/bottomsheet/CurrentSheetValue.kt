/*
 * Reads the scaffold bottom sheet's current value on each call, so it can serve as a snapshotFlow
 * block that tracks sheet changes.
 */
package us.zoom.prism.widgets.bottomsheet

import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.SheetValue

/**
 * Retrieves the current scaffold sheet value.
 *
 */
@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
internal class CurrentSheetValue(
    private val scaffoldState: BottomSheetScaffoldState
) : () -> SheetValue {
    override fun invoke(): SheetValue {
        // Reading this state inside a snapshot lets snapshotFlow re-run the block whenever the
        // value changes.
        return scaffoldState.bottomSheetState.currentValue
    }
}
