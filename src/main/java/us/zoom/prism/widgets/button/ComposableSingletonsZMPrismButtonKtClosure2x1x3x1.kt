/*
 * No-op callback singleton implementing Function0 that returns Unit right away.
 */
package us.zoom.prism.widgets.button

internal object ComposableSingletonsZMPrismButtonKtClosure2x1x3x1 : Function0<Unit> {
    override fun invoke() {
        return Unit
    }
}
