/*
 * Click callbacks of the ButtonDemo2 grid (all but the last, ButtonDemo2_1_4_3): each does nothing and returns Unit.
 */
package us.zoom.prism.widgets.button

internal val ButtonDemo2_1_1_1: () -> Unit = {}
internal val ButtonDemo2_1_1_2: () -> Unit = {}
internal val ButtonDemo2_1_1_3: () -> Unit = {}
internal val ButtonDemo2_1_2_1: () -> Unit = {}
internal val ButtonDemo2_1_2_2: () -> Unit = {}
internal val ButtonDemo2_1_2_3: () -> Unit = {}
internal val ButtonDemo2_1_3_1: () -> Unit = {}
internal val ButtonDemo2_1_3_2: () -> Unit = {}
internal val ButtonDemo2_1_3_3: () -> Unit = {}
internal val ButtonDemo2_1_4_1: () -> Unit = {}
internal val ButtonDemo2_1_4_2: () -> Unit = {}
