/*
 * Fills a lazy grid with one cell per avatar item. Each cell is drawn by the page's AvatarItem,
 * which sends clicks to the controller and opens the item action sheet on long clicks.
 */
package us.zoom.feature.videoeffects.ui.avatar

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Dp

import us.zoom.proguard.AvatarItem

internal class Zm3DAvatarPageItemGridClosure(
    private val avatarItems: State<List<AvatarItem>>,
    private val page: Zm3DAvatarPage,
    private val itemSize: Dp,
) : (LazyGridScope) -> Unit {
    override fun invoke(scope: LazyGridScope) {
        val list = avatarItems.value
        // The key joins id and type, so items that share an id but differ in type stay separate
        // cells; a repeated id-type pair would give duplicate keys.
        scope.itemsIndexed(
            list,
            key = { _, item -> "key_${item.id}_${item.type}" },
        ) { _, item ->
            page.AvatarItem(
                itemSize,
                item,
                { page.controller.onItemClick(it) },
                { page.showItemActionSheet(it) },
            )
        }
    }
}
