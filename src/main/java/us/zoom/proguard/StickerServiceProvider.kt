/*
 * Fills in StickerBase's three service hooks with singletons: MessageManager as the emoji context,
 * plus the navigation and chat-option implementations, each fetched through getInstance on every
 * call.
 */
package us.zoom.proguard

import us.zoom.zmeetingmsg.model.msg.MessageManager
import us.zoom.zmsg.view.mm.sticker.stickerV2.StickerBase

open class StickerServiceProvider : StickerBase() {
    override fun getMessengerInst(): CustomEmojiContext {
        return MessageManager.getInstance()
    }

    override fun getNavContext(): NavContext {
        return NavContextImpl.getInstance()
    }

    override fun getChatOption(): ChatOption {
        return ChatOptionImpl.getInstance()
    }
}
