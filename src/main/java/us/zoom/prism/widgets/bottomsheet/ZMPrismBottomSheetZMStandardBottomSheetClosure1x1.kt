/*
 * Runs as a coroutine that turns the scaffold's sheet value into a snapshot flow and feeds each
 * value to SheetValueCollector, which updates the shared top-bar flag.
 */
package us.zoom.prism.widgets.bottomsheet

import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope

/**
 * Keeps the top-bar visibility flag in sync with the sheet state.
 */
@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
internal class ZMPrismBottomSheetZMStandardBottomSheetClosure1x1(
    private val scaffoldState: BottomSheetScaffoldState,
    private val showTopBarState: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // snapshotFlow emits the first value, then only changed ones; collect never completes, so
        // this runs until its coroutine is cancelled.
        snapshotFlow(CurrentSheetValue(scaffoldState))
            .collect(SheetValueCollector(showTopBarState))
    }
}
