/*
 * Binds one avatar item to a long-click callback, so running this action reports that item.
 */
package us.zoom.feature.videoeffects.ui.avatar

import us.zoom.proguard.AvatarItem

internal class Zm3DAvatarPageAvatarItemClosure1x1(
    private val onItemLongClick: (AvatarItem) -> Unit,
    private val item: AvatarItem,
) : () -> Unit {
    override fun invoke() {
        onItemLongClick(item)
    }
}
