/*
 * Singleton click callback whose invoke does nothing and returns Unit.
 */
package us.zoom.prism.widgets.button

internal object ButtonDemo3_1_2_1 : () -> Unit {
    override fun invoke() {}
}
