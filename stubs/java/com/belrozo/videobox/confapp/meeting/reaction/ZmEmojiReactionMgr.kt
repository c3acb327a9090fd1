// Stand-in for the meeting SDK's emoji-reaction manager: its drawable controller.
package com.belrozo.videobox.confapp.meeting.reaction

class ZmEmojiReactionMgr private constructor() {
    val emojiDrawableCtrl = ZmEmojiDrawableController()

    companion object {
        private val instance = ZmEmojiReactionMgr()

        @JvmStatic
        fun getInstance(): ZmEmojiReactionMgr = instance
    }
}
