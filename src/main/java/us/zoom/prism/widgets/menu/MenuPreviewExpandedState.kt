package us.zoom.prism.widgets.menu

import androidx.compose.runtime.MutableState

/** The expanded flag of the menu preview, which its open and dismiss callbacks set. */
internal object MenuPreviewExpandedState {

    fun setExpanded(expandedDelegate: MutableState<Boolean>, expanded: Boolean) {
        expandedDelegate.value = expanded
    }
}
