/*
 * Singleton click callback whose invoke body is empty, returning Unit.
 */
package us.zoom.prism.widgets.button

internal object ButtonDemo3_1_1_2 : () -> Unit {
    override fun invoke() {}
}
