// Stand-in for the meeting SDK's video-filter item model: one filter of the list, its thumbnail and its state.
package us.zoom.proguard

class VideoFilterItemModel(
    private val filterId: Int,
    private val filterType: Int,
    private val name: String,
    private val thumbnailModel: Any?,
    private val selected: Boolean = false,
    private val disabled: Boolean = false,
    private val downloading: Boolean = false
) {
    fun id(): Int = filterId
    fun type(): Int = filterType
    fun description(): String = name
    fun thumbnail(): Any? = thumbnailModel
    fun isSelected(): Boolean = selected
    fun isDisabled(): Boolean = disabled
    fun isDownloading(): Boolean = downloading

    fun withSelected(isSelected: Boolean) =
        VideoFilterItemModel(filterId, filterType, name, thumbnailModel, isSelected, disabled, downloading)
}
