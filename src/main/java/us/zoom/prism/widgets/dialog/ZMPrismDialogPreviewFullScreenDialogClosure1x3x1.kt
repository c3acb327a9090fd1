/*
 * Click action that passes false to setDialogVisibility for the shared showDialog state.
 */
package us.zoom.prism.widgets.dialog

import androidx.compose.runtime.MutableState

internal class ZMPrismDialogPreviewFullScreenDialogClosure1x3x1(
    private val showDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        setDialogVisibility(showDialog, false)
    }
}
