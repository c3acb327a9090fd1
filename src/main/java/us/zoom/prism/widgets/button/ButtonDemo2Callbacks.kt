/*
 * Singleton click callbacks of the ButtonDemo2 grid (all but the last, ButtonDemo2_1_4_3): each invoke does
 * nothing and returns Unit.
 */
package us.zoom.prism.widgets.button

internal object ButtonDemo2_1_1_1 : () -> Unit {
    override fun invoke() {}
}

internal object ButtonDemo2_1_1_2 : () -> Unit {
    override fun invoke() {}
}

internal object ButtonDemo2_1_1_3 : () -> Unit {
    override fun invoke() {}
}

internal object ButtonDemo2_1_2_1 : () -> Unit {
    override fun invoke() {}
}

internal object ButtonDemo2_1_2_2 : () -> Unit {
    override fun invoke() {}
}

internal object ButtonDemo2_1_2_3 : () -> Unit {
    override fun invoke() {}
}

internal object ButtonDemo2_1_3_1 : () -> Unit {
    override fun invoke() {}
}

internal object ButtonDemo2_1_3_2 : () -> Unit {
    override fun invoke() {}
}

internal object ButtonDemo2_1_3_3 : () -> Unit {
    override fun invoke() {}
}

internal object ButtonDemo2_1_4_1 : () -> Unit {
    override fun invoke() {}
}

internal object ButtonDemo2_1_4_2 : () -> Unit {
    override fun invoke() {}
}
