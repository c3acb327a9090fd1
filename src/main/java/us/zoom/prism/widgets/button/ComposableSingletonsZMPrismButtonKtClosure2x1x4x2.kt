/*
 * Stateless no-op callback; every invoke call returns Unit and nothing more.
 */
package us.zoom.prism.widgets.button

internal object ComposableSingletonsZMPrismButtonKtClosure2x1x4x2 : Function0<Unit> {
    override fun invoke() {
        return Unit
    }
}
