/*
 * Holds a message item together with its session and message ids, and builds such items from the
 * messenger. The builder looks up the session, then the message, and lets the caller's condition
 * reject it. It then assembles a list-item MessageItem from the session's group flag, the message
 * detail info, the buddy meta info and the chat options. A failure at any of these steps yields
 * null.
 */
package us.zoom.zimmsg.comm

import android.content.Context
import us.zoom.proguard.CustomEmojiContext
import us.zoom.proguard.Logger
import us.zoom.proguard.NavContext
import us.zoom.proguard.TextJoiner
import us.zoom.zmsg.model.ZmBuddyMetaInfo
import us.zoom.zmsg.ptapp.jnibean.ZoomMessage
import us.zoom.zmsg.view.mm.MessageItem

open class MMMessageListData(sessionId: String, msgId: String, data: MessageItem) {

    /**
     * Constructor values are stored as given, and messageData is not checked against msgId or
     * sessionId.
     */
    public final val messageData: MessageItem = data

    public final val msgId: String = msgId

    public final val sessionId: String = sessionId

    companion object {
        public const val STABILITY_VERSION = 8

        private const val LOG_TAG: String = "MMMentionItem"

        /**
         * The condition accepts every message by default. A message it rejects is handled like one
         * that was not found: it is logged and null is returned.
         */
        @JvmStatic
        public final fun from(
            context: Context,
            inst: CustomEmojiContext,
            navContext: NavContext,
            sessionId: String,
            msgId: String,
            condition: (msg: ZoomMessage) -> Boolean = { true }
        ): MessageItem? {
            val zoomMessenger = inst.zoomMessenger
            if (zoomMessenger == null) {
                return null
            } else {
                // A missing messenger or session returns null without logging; only a missing or
                // rejected message is logged.
                val session = zoomMessenger.getSessionById(sessionId)
                if (session == null) {
                    return null
                } else {
                    var msg: ZoomMessage? = session.getMessageById(msgId)
                    if (msg != null && !condition(msg)) {
                        msg = null
                    }

                    if (msg == null) {
                        Logger.log(LOG_TAG, TextJoiner.join("can not get message item: ", msgId))
                        return null
                    } else {
                        val messageDetailInfo = inst.getMessageDetailProvider().getMessageDetailInfo(msg)
                        val buddyMetaInfo = ZmBuddyMetaInfo.fromZoomBuddy(session.sessionBuddy, inst)
                        return MessageItem.create(
                            inst, navContext, context, zoomMessenger, msg,
                            MessageItem.Builder().setSessionId(sessionId).setIsGroup(session.isGroup)
                                .setMessageDetailInfo(messageDetailInfo)
                                .setBuddyMetaInfo(buddyMetaInfo).setChatOptions(inst.getChatOptions())
                                .setIsListItem(true)
                        )
                    }
                }
            }
        }
    }
}
