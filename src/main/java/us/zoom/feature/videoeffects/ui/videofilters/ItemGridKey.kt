/*
 * Builds each grid item's key from its filter type and id, ignoring the index.
 */
package us.zoom.feature.videoeffects.ui.videofilters

import us.zoom.proguard.VideoFilterItemModel

internal object ItemGridKey : (Int, VideoFilterItemModel) -> Any {
    override fun invoke(index: Int, item: VideoFilterItemModel): Any {
        return "key_${item.type()}_${item.id()}"
    }
}
