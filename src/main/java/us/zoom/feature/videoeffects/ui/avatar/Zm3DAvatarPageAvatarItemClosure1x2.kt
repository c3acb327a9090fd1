/*
 * Binds one avatar item to a click callback, so running this action reports that item.
 */
package us.zoom.feature.videoeffects.ui.avatar

import us.zoom.proguard.AvatarItem

internal class Zm3DAvatarPageAvatarItemClosure1x2(
    private val onItemClick: (AvatarItem) -> Unit,
    private val item: AvatarItem,
) : () -> Unit {
    override fun invoke() {
        onItemClick(item)
    }
}
