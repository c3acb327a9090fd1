// Stand-in for the meeting SDK's 3D-avatar item: one avatar of the picker (built in or made by the user) and its state.
package us.zoom.proguard

data class AvatarItem(
    val id: Int,
    val type: Int,
    val index: Int,
    val label: String,
    val imageModel: Any?,
    val isSelected: Boolean,
    val isSelectable: Boolean,
    val isLoading: Boolean = false,
    val isStarred: Boolean = false
)
