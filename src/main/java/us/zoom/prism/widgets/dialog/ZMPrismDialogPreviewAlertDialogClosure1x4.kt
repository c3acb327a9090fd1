package us.zoom.prism.widgets.dialog

/**
 * A single shared no-op (Int) -> Unit callback that ignores the given index.
 */
internal object ZMPrismDialogPreviewAlertDialogClosure1x4 : (Int) -> Unit {
    override fun invoke(index: Int) {
        // do nothing
    }
}
