/*
 * Flips the preview sheet's open flag on each call, reading its current value from the same shared
 * state first.
 */
package us.zoom.prism.widgets.bottomsheet

import androidx.compose.runtime.MutableState

/**
 * Toggles the preview sheet open state.
 *
 */
internal class ZMPrismBottomSheetPreviewZMModalBottomSheetClosure1x1x1x1(
    private val openBottomSheetState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        setOpenBottomSheet(openBottomSheetState, !isOpenBottomSheet(openBottomSheetState))
    }
}
