package us.zoom.feature.videoeffects.ui.avatar

import androidx.annotation.StringRes
import us.zoom.videomeetings.R

/**
 * The actions of an avatar's long-click sheet; a coloured one is shown in the warning colour.
 */
sealed class AvatarCategory(@StringRes private val title: Int) {

    @StringRes
    fun titleRes(): Int = title

    object Edit : AvatarCategory(R.string.zm_btn_edit_avatar)

    open class ColoredCategory(@StringRes title: Int) : AvatarCategory(title)

    object Delete : ColoredCategory(R.string.zm_btn_delete)
}
