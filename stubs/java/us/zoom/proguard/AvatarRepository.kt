// Stand-in for the meeting SDK's custom-avatar repository: holds the avatars the user made (type 1, in order) and
// the selected avatar. The avatar elements come bundled (always ready); with no native engine an avatar is
// "generated" as the picture scaled to the output size.
package us.zoom.proguard

import android.graphics.Bitmap
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class AvatarRepository {
    companion object {
        const val TYPE_CUSTOM = 1
    }

    class CustomAvatar(val id: Int, val info: String, val bitmap: Bitmap)

    private val custom = MutableStateFlow<List<CustomAvatar>>(emptyList())
    private var nextId = 1

    fun customAvatars(): StateFlow<List<CustomAvatar>> = custom

    fun areElementsReady(): Boolean = true
    fun downloadElements(): Boolean = false
    fun isDownloading(): Boolean = false

    fun buildAvatars(width: Int, height: Int, picture: Bitmap): List<AvatarImage> =
        listOf(AvatarImage(nextId++, "custom avatar", Bitmap.createScaledBitmap(picture, width, height, true)))

    /** keeps the avatar with its own copy of the picture (the page recycles its own when it closes); answers its (type, index) */
    fun addAvatar(id: Int, info: String, bitmap: Bitmap): Pair<Int, Int> {
        custom.value = custom.value + CustomAvatar(id, info, bitmap.copy(bitmap.config, false))
        return Pair(TYPE_CUSTOM, custom.value.size - 1)
    }

    fun removeAvatar(index: Int) {
        custom.value = custom.value.filterIndexed { i, _ -> i != index }
    }
}
