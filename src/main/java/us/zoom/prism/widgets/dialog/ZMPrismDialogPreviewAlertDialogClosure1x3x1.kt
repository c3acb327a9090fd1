/*
 * Click action that passes false to updateShowDialog for the shared showDialog state.
 */
package us.zoom.prism.widgets.dialog

import androidx.compose.runtime.MutableState

internal class ZMPrismDialogPreviewAlertDialogClosure1x3x1(
    private val showDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        updateShowDialog(showDialog, false)
    }
}
