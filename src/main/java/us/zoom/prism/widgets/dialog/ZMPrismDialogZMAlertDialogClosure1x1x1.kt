package us.zoom.prism.widgets.dialog

/**
 * A single shared no-op () -> Unit callback.
 */
internal object ZMPrismDialogZMAlertDialogClosure1x1x1 : () -> Unit {
    override fun invoke() {
        // do nothing
    }
}
