package us.zoom.prism.widgets.dialog

/**
 * A single shared no-op () -> Unit callback.
 */
internal object ZMPrismDialogZMFullScreenDialogClosure : () -> Unit {
    override fun invoke() {
        // do nothing
    }
}
