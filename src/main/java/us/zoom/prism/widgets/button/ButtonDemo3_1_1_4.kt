/*
 * Singleton no-argument callback with an empty invoke returning Unit.
 */
package us.zoom.prism.widgets.button

internal object ButtonDemo3_1_1_4 : () -> Unit {
    override fun invoke() {}
}
