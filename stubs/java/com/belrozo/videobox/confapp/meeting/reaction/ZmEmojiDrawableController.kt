// Stand-in for the meeting SDK's emoji drawable controller: the reaction drawables it has loaded, by reaction type
// and skin tone, and by unicode.
package com.belrozo.videobox.confapp.meeting.reaction

import android.graphics.drawable.Drawable

class ZmEmojiDrawableController {
    private val reactionDrawables = mutableMapOf<Pair<Int, Int>, Drawable>()
    private val unicodeDrawables = mutableMapOf<String, Drawable>()

    fun putNormalVideoReactionDrawable(reactionType: Int, skinType: Int, drawable: Drawable) {
        reactionDrawables[Pair(reactionType, skinType)] = drawable
    }

    fun putEmojiDrawable(unicode: String, drawable: Drawable) {
        unicodeDrawables[unicode] = drawable
    }

    fun getNormalVideoReactionDrawable(reactionType: Int, skinType: Int): Drawable? =
        reactionDrawables[Pair(reactionType, skinType)]

    fun getEmojiDrawableFromUnicode(unicode: String): Drawable? = unicodeDrawables[unicode]
}
