package us.zoom.prism.widgets.dialog

import androidx.compose.runtime.MutableState

// Accessors of the dialogs' remembered states (shown flag of the previews, selected list item of the alert dialog).

internal fun updateShowDialog(showDialog: MutableState<Boolean>, show: Boolean) {
    showDialog.value = show
}

internal fun setDialogVisibility(showDialog: MutableState<Boolean>, visible: Boolean) {
    showDialog.value = visible
}

internal fun getSelectedIndex(selectedIndex: MutableState<Int>): Int = selectedIndex.value

internal fun updateSelectedIndex(selectedIndex: MutableState<Int>, index: Int) {
    selectedIndex.value = index
}
