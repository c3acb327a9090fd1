/*
 * Sets the preview sheet's open flag to false on every call; calling it while already closed
 * changes nothing.
 */
package us.zoom.prism.widgets.bottomsheet

import androidx.compose.runtime.MutableState

/**
 * Closes the preview sheet.
 *
 */
internal class ZMPrismBottomSheetPreviewZMModalBottomSheetClosure1x2x1(
    private val openBottomSheetState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        setOpenBottomSheet(openBottomSheetState, false)
    }
}
