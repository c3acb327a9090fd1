/*
 * Draws one alert-dialog list row: its text is items[index], it is marked selected when the shared
 * selectedIndex equals index, and clicking it updates that state.
 */
package us.zoom.prism.widgets.dialog

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

class ZMAlertDialogItemContent(
    private val items: List<String>,
    private val itemsInlined: List<String>,
    private val selectedIndex: MutableState<Int>,
    private val onListItemClicked: ((Int) -> Unit)?,
    private val dirty1: Int,
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val itemText = items[index]
        // The second flag is true for rows before the last entry of itemsInlined; with three
        // entries, rows 0 and 1 get true and row 2 gets false.
        DialogListItem(
            getSelectedIndex(selectedIndex) == index,
            index < itemsInlined.size - 1,
            itemText,
            remember(selectedIndex, index, onListItemClicked) {
                ZMAlertDialogListItemClickAction(
                    index,
                    onListItemClicked,
                    selectedIndex
                )
            }
        )
    }
}
