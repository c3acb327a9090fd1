/*
 * Singleton no-argument callback with an empty invoke body.
 */
package us.zoom.prism.widgets.button

internal object ButtonDemo3_1_2_3 : () -> Unit {
    override fun invoke() {}
}
