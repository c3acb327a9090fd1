/*
 * Turns an emoji reaction into a 192x192 ARGB bitmap and passes it to the current conference
 * instance's VideoSessionMgr through triggerDynamicEmoji. The reaction arrives either as a
 * reaction type with a skin tone or as a unicode string. Sending depends on currentEmojiType,
 * which starts as NormalEmoji, so nothing is sent until switchCurrentEmojiType changes it. Each
 * send fetches a drawable, turns it into a bitmap it owns, scales it, hands it off and then
 * recycles it. For unicode input, the emoji drawable controller is tried first, then the installed
 * emoji is drawn in a text view.
 */
package com.belrozo.videobox.confapp.meeting.reaction

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import android.widget.TextView

import com.belrozo.videobox.VideoBoxApplication
import com.belrozo.videobox.confapp.VideoSessionMgr
import com.belrozo.videobox.conference.multiinst.video.ZmVideoMultiInstHelper
import com.belrozo.videobox.view.ZmMeetEmojiTextView

import us.zoom.proguard.EmojiManagerProvider
import us.zoom.proguard.Logger
import us.zoom.proguard.ConfManagerProvider

internal object DynamicEmojiHelper {

    private const val TAG = "DynamicEmojiHelper"

    /**
     * Feature switch for video dynamic reactions.
     */
    private val isOpOn = false

    private var currentEmojiType: IEmojiType = IEmojiType.NormalEmoji

    /**
     * 192x192
     */
    private const val BITMAP_SIZE = 192

    /**
     * Returns false when the current type is NormalEmoji.
     */
    private fun shouldSendDynamicEmoji(): Boolean {
        if (currentEmojiType == IEmojiType.NormalEmoji) {
            Logger.info(TAG, "[shouldSendDynamicEmoji] current is normal emoji type")
            return false
        }
        if (!isDynamicEmojiEnabled()) {
            Logger.info(TAG, "[shouldSendDynamicEmoji] dynamic emoji is not enabled")
        }
        return true
    }

    fun isDynamicEmojiEnabled(): Boolean {
        Logger.info(TAG, "[isDynamicEmojiEnabled] op status:${isOpOn}")
        return isOpOn
    }

    /**
     * If the reaction manager has no drawable for this type and skin tone, nothing is sent. The
     * bitmap is recycled right after the hand-off, so triggerDynamicEmoji has to be done with it
     * by the time it returns.
     */
    fun sendDynamicEmoji(reactionType: Int, skinType: Int) {
        Logger.info(TAG, "[sendDynamicEmoji] type:${reactionType}, skinTone:${skinType}")
        if (!shouldSendDynamicEmoji()) {
            return
        }
        val emojiDrawable = ZmEmojiReactionMgr
            .getInstance()
            .emojiDrawableCtrl
            .getNormalVideoReactionDrawable(reactionType, skinType)
            ?: return
        // toBitmap always yields a bitmap this helper owns, so scale can recycle it without
        // freeing the drawable's own bitmap.
        val bitmap = emojiDrawable.toBitmap().scale()
        sendDynamicEmojiBitmapImpl(listOf(bitmap))
        bitmap.recycle()
    }

    fun sendDynamicEmoji(unicode: String) {
        Logger.info(TAG, "[sendDynamicEmoji] unicode:${unicode}")
        if (!shouldSendDynamicEmoji()) {
            return
        }

        val bitmap = convertUnicodeToBitmap(unicode)?.scale() ?: return
        sendDynamicEmojiBitmapImpl(listOf(bitmap))
        bitmap.recycle()
    }

    /**
     * The VideoSessionMgr is looked up by the current conference instance type. If there is none,
     * the bitmaps are dropped without logging. An empty list is turned into null and skips
     * triggerDynamicEmoji.
     */
    private fun sendDynamicEmojiBitmapImpl(bitmapList: List<Bitmap>) {
        val dataHelper: VideoSessionMgr = ZmVideoMultiInstHelper.getVideoSessionMgr(
            ConfManagerProvider.getInstance().getCurrentConfInstance().confinstType
        ) ?: return

        val sendBitmapList = if (bitmapList.isNotEmpty()) bitmapList else null
        if (sendBitmapList != null) {
            val result = dataHelper.triggerDynamicEmoji(sendBitmapList)
            Logger.info(TAG, "[sendDynamicEmojiBitmapImpl] result:${result}")
        }
    }

    /**
     * Takes effect on the next send call.
     */
    fun switchCurrentEmojiType(emojiType: IEmojiType) {
        currentEmojiType = emojiType
    }

    val shouldSendDynamicEmojis: Boolean
        get() = currentEmojiType == IEmojiType.DynamicEmoji

    /**
     * A BitmapDrawable is copied rather than returned directly, so the caller may recycle the
     * result without freeing the drawable's bitmap. Other drawables are drawn at their intrinsic
     * size. createBitmap throws when either size is zero or negative, as it is for drawables with
     * no intrinsic size.
     */
    private fun Drawable.toBitmap(): Bitmap {
        if (this is BitmapDrawable) {
            return bitmap.copy(Bitmap.Config.ARGB_8888, false)
        }
        val bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        setBounds(0, 0, canvas.width, canvas.height)
        draw(canvas)
        return bitmap
    }

    /**
     * A bitmap already 192x192 is returned as it is. Otherwise a filtered, scaled copy is made and
     * the receiver is recycled, so callers must use only the returned bitmap. For example, a 64x48
     * input becomes a new 192x192 bitmap, stretched without keeping its aspect ratio, and the
     * 64x48 one is freed.
     */
    private fun Bitmap.scale(): Bitmap {
        if (width == BITMAP_SIZE && height == BITMAP_SIZE) {
            return this
        }
        val result = Bitmap.createScaledBitmap(
            this,
            BITMAP_SIZE,
            BITMAP_SIZE,
            true
        )
        recycle()
        return result
    }

    /**
     * Null or blank input yields null before any lookup, which also guarantees the fallback below
     * a non-empty string.
     */
    private fun convertUnicodeToBitmap(unicode: String?): Bitmap? {
        if (unicode.isNullOrBlank()) {
            Logger.warn(TAG, "[convertUnicodeToBitmap] unicode is null or blank")
            return null
        }
        val emojiDrawableCtrl = ZmEmojiReactionMgr.getInstance().emojiDrawableCtrl
        emojiDrawableCtrl.getEmojiDrawableFromUnicode(unicode)?.let {
            val bitmap = it.toBitmap()
            if (bitmap != null) {
                Logger.info(TAG, "[convertUnicodeToBitmap] get bitmap from ZmEmojiDrawableController")
                return bitmap
            }
        }

        /**
         * Fall back to rendering the unicode with the installed emojis.
         */
        getDynamicEmojiFromInstalledEmojis(unicode)?.let {
            Logger.info(TAG, "[convertUnicodeToBitmap] get bitmap from installed emojis")
            return it
        }

        Logger.warn(TAG, "[convertUnicodeToBitmap] faild to convert, unicode:${unicode}")
        return null
    }

    /**
     * Draws the installed emoji matching [unicode] into a bitmap, or returns null
     * when the emojis are not installed, no emoji matches or drawing fails.
     */
    private fun getDynamicEmojiFromInstalledEmojis(unicode: String): Bitmap? {
        val emojiRepository = EmojiManagerProvider.getInstance().getEmojiRepository()
        if (!emojiRepository.isInstalled()) {
            return null
        }
        // Groups are keyed by the first character, then the item is found by the full string. The
        // input is non-blank here, so indexing 0 cannot fail.
        val emojiGroup = emojiRepository.getEmojiGroupMap()[unicode[0]] ?: return null
        val emojiItem = emojiGroup.getEmojiMap()?.get(unicode) ?: return null
        val textView: TextView = ZmMeetEmojiTextView(
            VideoBoxApplication.getGlobalContext())
        textView.text = emojiItem.getDisplayText()
        // At 16sp, the rendered size depends on screen density and font. scale later resizes the
        // result to 192x192 whatever its measured size.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        // AT_MOST with Int.MAX_VALUE lets the view take its natural wrapped size. layout then
        // applies that size so draw renders the whole text.
        textView.measure(
            View.MeasureSpec.makeMeasureSpec(
                Int.MAX_VALUE,
                View.MeasureSpec.AT_MOST
            ),
            View.MeasureSpec.makeMeasureSpec(
                Int.MAX_VALUE,
                View.MeasureSpec.AT_MOST
            )
        )
        textView.layout(
            0, 0,
            textView.measuredWidth,
            textView.measuredHeight
        )
        // A zero measured width or height makes createBitmap throw. runCatching turns that, or a
        // drawing failure, into a logged error and a null result.
        val bitmap = kotlin.runCatching {
            Bitmap.createBitmap(
                textView.measuredWidth,
                textView.measuredHeight,
                Bitmap.Config.ARGB_8888
            ).also { btm ->
                textView.draw(Canvas(btm))
            }
        }.onFailure { t ->
            Logger.error(TAG, "[convertUnicodeToBitmap] failed to create bitmap, error=${t}")
        }.getOrNull()
        return bitmap
    }
}
