package us.zoom.prism.widgets.bottomsheet

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Creates the initial open state of the preview sheet, closed by default.
 */
internal object ZMPrismBottomSheetPreviewZMModalBottomSheetOpenBottomSheetClosure2 : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
