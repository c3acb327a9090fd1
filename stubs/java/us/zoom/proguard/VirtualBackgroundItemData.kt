// Stand-in for the meeting SDK's virtual-background item: one background image (built in or added by the user) and whether it is selected.
package us.zoom.proguard

class VirtualBackgroundItemData(
    val id: String,
    private val name: String,
    private val image: Any?,
    private val removable: Boolean,
    private val selected: Boolean = false
) {
    fun displayName(): String = name
    fun imageSource(): Any? = image
    fun isRemovable(): Boolean = removable
    fun isSelected(): Boolean = selected

    fun withSelected(isSelected: Boolean) = VirtualBackgroundItemData(id, name, image, removable, isSelected)
}
