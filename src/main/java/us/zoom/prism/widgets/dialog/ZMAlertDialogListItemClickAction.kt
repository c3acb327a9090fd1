/*
 * Handles a list-row click: it stores the row index in the shared selection state first, then
 * passes the index to the optional callback.
 */
package us.zoom.prism.widgets.dialog

import androidx.compose.runtime.MutableState

internal class ZMAlertDialogListItemClickAction(
    private val index: Int,
    private val onListItemClicked: ((Int) -> Unit)?,
    private val selectedIndex: MutableState<Int>,
) : () -> Unit {
    override fun invoke() {
        updateSelectedIndex(selectedIndex, index)
        onListItemClicked?.invoke(index)
    }
}
