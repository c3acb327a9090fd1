/*
 * Edits a message's context menu list in place. It removes items by action code in three cases:
 * when the session is restricted and not exempt, when emoji reactions are off or chat-selected,
 * and when isSubCmcGroup holds. When quote reply applies, it changes one action code. Finally, it
 * sorts the list. The messenger comes from args, and the message item comes from host.
 */
package us.zoom.zmsg.view.mm.message.menus

import us.zoom.proguard.MenuBindingRegistry
import us.zoom.proguard.MenuFillArgs
import us.zoom.proguard.MessageMenuItem
import us.zoom.zmsg.view.mm.message.menus.ContextMenuFiller.ContextMenuHost

class NeedsUpdateContextMenus(
    private val host: ContextMenuHost,
) : ContextMenuFiller {

    override fun getMenuBinding() = MenuBindingRegistry.Companion.getDefault()

    override fun fill(items: MutableList<MessageMenuItem>, args: MenuFillArgs) {
        val messengerInst = args.context.messengerInst
        val messageItem = host.getMessageItem()
        // we hide functions
        if (messengerInst.isRestrictedSession(args.sessionId)
            && !messengerInst.isRestrictionExempt()
        ) {
            run {
                // Removing through the iterator drops items during the scan without a
                // concurrent-modification error or skipped elements.
                val iterator = items.iterator()
                while (iterator.hasNext()) {
                    val item = iterator.next()
                    if (item.action == 6
                        || item.action == 72
                        || item.action == 22
                        || item.action == 39
                        || item.action == 42
                    ) {
                        iterator.remove()
                    }
                }
            }
        }

        // Only the first item with action 30 is removed; the break ends the scan after it.
        if (!messengerInst.isEmojiReactionEnabled()
            || (messengerInst.getZoomMessenger()?.isSelectedChatEmojiEnabled == true)
        ) {
            val iterator = items.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                if (item.action == 30) {
                    iterator.remove()
                    break
                }
            }
        }

        // for quote reply
        if (messageItem.supportsQuoteReply
            && (messengerInst.getZoomMessenger()?.isQuoteReplyPatternEnabled == true)
        ) {
            // The 6 to 7 swap needs an action-22 item to still be present. It runs after the
            // restriction step, which may already have removed both 22 and 6. Only the first
            // action-6 item is changed.
            val hasReply = items.any { it.action == 22 }
            if (hasReply) {
                for (item in items) {
                    if (item.action == 6) {
                        item.action = 7
                        break
                    }
                }
            }
        }

        // Unmatched actions fall through the when untouched, so only the listed codes are removed.
        if (messengerInst.isSubCmcGroup(args.sessionId)) {
            run {
                val iterator = items.iterator()
                while (iterator.hasNext()) {
                    when (iterator.next().action) {
                        33,
                        36,
                        39,
                        42,
                        45,
                        48,
                        51,
                        54,
                        60,
                        63,
                        78,
                        3 -> {
                            iterator.remove()
                        }
                    }
                }
            }
        }

        // The final sort orders items by ascending action code, including any swapped code. For
        // example, actions 30, 7 and 3 come out as 3, 7, 30.
        items.sortWith { o1, o2 -> o1.action - o2.action }
    }

}
