/*
 * Receives sheet values from a flow and sets the top-bar flag to true only while the sheet is
 * fully expanded.
 */
package us.zoom.prism.widgets.bottomsheet

import androidx.compose.material3.SheetValue
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects sheet value changes and updates the top-bar visibility.
 */
@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
internal class SheetValueCollector(
    private val showTopBarState: MutableState<Boolean>
) : FlowCollector<SheetValue> {
    override suspend fun emit(value: SheetValue) {
        // Any other value, such as PartiallyExpanded or Hidden, maps to false; the flag is written
        // on every emission, even when unchanged.
        setShowTopBar(showTopBarState, value == SheetValue.Expanded)
    }
}
