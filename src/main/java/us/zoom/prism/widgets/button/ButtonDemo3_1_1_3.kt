/*
 * Stateless singleton callback; invoking it has no effect and returns Unit.
 */
package us.zoom.prism.widgets.button

internal object ButtonDemo3_1_1_3 : () -> Unit {
    override fun invoke() {}
}
