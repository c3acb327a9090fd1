/*
 * Click action that passes true to setDialogVisibility for the shared showDialog state.
 */
package us.zoom.prism.widgets.dialog

import androidx.compose.runtime.MutableState

internal class ZMPrismDialogPreviewFullScreenDialogClosure1x1x1(
    private val showDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        setDialogVisibility(showDialog, true)
    }
}
