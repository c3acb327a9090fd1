/*
 * Fills a lazy list with one row per entry of itemKeys. No keys are given, so rows are identified
 * by position, and ZMAlertDialogItemContentType gives every row the same content type.
 */
package us.zoom.prism.widgets.dialog

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState

internal class ZMPrismDialogZMAlertDialogClosure3x1x2x1(
    private val itemKeys: List<String>,
    private val items: List<String>,
    private val selectedIndex: MutableState<Int>,
    private val onListItemClicked: ((Int) -> Unit)?,
    private val dirty1: Int,
) : (LazyListScope) -> Unit {

    override fun invoke(
        scope: LazyListScope,
    ) {
        scope.items(
            count = itemKeys.size,
            key = null,
            contentType = ZMAlertDialogItemContentType(itemKeys),
            itemContent = ZMAlertDialogItemContent(
                itemKeys,
                items,
                selectedIndex,
                onListItemClicked,
                dirty1
            )
        )
    }
}
