/*
 * Singleton no-argument callback whose invoke does nothing and returns Unit.
 */
package us.zoom.prism.widgets.button

internal object ButtonDemo2_1_4_3 : () -> Unit {
    override fun invoke() {}
}
