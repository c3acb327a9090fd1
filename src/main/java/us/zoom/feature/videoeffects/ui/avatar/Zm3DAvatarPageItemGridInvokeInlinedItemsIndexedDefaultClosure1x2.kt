/*
 * Turns a span function that needs the avatar item into the index-only form a lazy grid asks for,
 * by looking up the item at that index.
 */
package us.zoom.feature.videoeffects.ui.avatar

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

import us.zoom.proguard.AvatarItem

class Zm3DAvatarPageItemGridInvokeInlinedItemsIndexedDefaultClosure1x2(
    private val span: (LazyGridItemSpanScope, Int, AvatarItem) -> GridItemSpan,
    private val items: List<AvatarItem>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        // The index must be within items, or the list lookup throws.
        return span(scope, index, items[index])
    }
}
