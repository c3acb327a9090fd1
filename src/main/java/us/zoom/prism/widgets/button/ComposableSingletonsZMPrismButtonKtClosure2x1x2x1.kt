/*
 * Object usable wherever a () -> Unit is expected; performs nothing.
 */
package us.zoom.prism.widgets.button

internal object ComposableSingletonsZMPrismButtonKtClosure2x1x2x1 : Function0<Unit> {
    override fun invoke() {
        return Unit
    }
}
