/*
 * Stateless singleton callback; calling invoke has no effect at all.
 */
package us.zoom.prism.widgets.button

internal object ButtonDemo3_1_2_2 : () -> Unit {
    override fun invoke() {}
}
