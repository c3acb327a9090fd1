/*
 * Shows a context menu of actions for one chat message and routes the picked entry to a handler.
 * handleAction, used for the two actions in getSupportedActions, calls showSelectContextDialog.
 * That method builds items through MenuItemsComposer, filters them by the ScenePolicy menu config,
 * appends extra items, sorts them and shows a ContextMenuDialog. Tapping an entry calls
 * dispatchAction, which looks up the handler in the policy's action config. The shown dialog is
 * kept in menuDialog so that onReset or the next menu can close it first.
 */
package us.zoom.zimmsg.comm.dispatcher

import android.app.Activity
import androidx.fragment.app.Fragment
import us.zoom.proguard.BaseContextMenuAdapter
import us.zoom.proguard.BaseMessageActionDispatcher
import us.zoom.proguard.ChatAppUtils
import us.zoom.proguard.ChatOption
import us.zoom.proguard.ContextMenuDialog
import us.zoom.proguard.ContextMenuItem
import us.zoom.proguard.IMChatOption
import us.zoom.proguard.IMNavContext
import us.zoom.proguard.MMSessionContext
import us.zoom.proguard.MenuItemsComposer
import us.zoom.proguard.MenuParamFactory
import us.zoom.proguard.MessageActionData
import us.zoom.proguard.MessageActionHandler
import us.zoom.proguard.MessageMenuSource
import us.zoom.proguard.MessengerContextProvider
import us.zoom.proguard.MessengerHolder
import us.zoom.proguard.NavContext
import us.zoom.proguard.ScenePolicy
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.zmsg.deeplink.DeepLinkViewModel
import us.zoom.zmsg.view.mm.MessageItemAction
import us.zoom.zmsg.view.mm.MessageItem
import us.zoom.zmsg.view.mm.message.AbsMessageView

open class IMMenuActionDispatcher(
    private val policy: ScenePolicy,
    private val deepLinkVM: DeepLinkViewModel
) : BaseMessageActionDispatcher(), MessageActionHandler<MessageActionData>,MessengerContextProvider {

    /**
     * Set only by showSelectContextDialog and cleared by dismissMenu, so this dispatcher holds at
     * most one dialog.
     */
    private var menuDialog: ContextMenuDialog? = null

    override fun getSupportedActions(): List<MessageItemAction> {
        return listOf(
            MessageItemAction.MessageItemShowContextMenu,
            MessageItemAction.MessageItemClickMoreOptions
        )
    }

    override fun onReset() {
        dismissMenu()
    }

    fun showSelectContextDialog(message: MessageItem) {
        // Closes any earlier menu before building a new one.
        dismissMenu()
        val activity = getHostActivity() ?: return
        // A null result, such as from a host that is not a ZMActivity, stops the menu from
        // showing.
        val menuItems = buildMenuItems(activity, message) ?: return

        val config = policy.getMenuConfig()
        // With filtering on, an item stays if its action is in the common list or in the list for
        // this message type. A type with no entry gives false, so only common actions survive.
        if (config.isFilterEnabled()) {
            // Keep only actions allowed for every message or for this message's type
            menuItems.retainAll { item ->
                config.getCommonActions().contains(item.action)
                        || config.getActionsByMessageType()[message.messageType]?.contains(item.action) ?: false
            }
        }

        // Extra items are added after the filter, so the filter never removes them.
        for (builder in config.getExtraItemFactories()) {
            val item = builder(message)
            if (item != null) {
                menuItems.add(item)
            }
        }

        val menuAdapter = MenuAdapter(activity)
        // Sorts ascending by action id, so an item with action 3 comes before one with action 7.
        menuItems.sortWith { first, second -> first.action - second.action }
        menuAdapter.addAll(menuItems)
        // The tap index refers to the adapter's sorted list, so it maps back to the right item.
        val menuDialog = ContextMenuDialog.builder(activity).setAdapter(menuAdapter) { _, index ->
            val item = menuAdapter.getItem(index)
            if (item != null) {
                dispatchAction(item, message)
            }
        }.build()
        this@IMMenuActionDispatcher.menuDialog = menuDialog

        if (menuDialog != null) {
            menuDialog.show(activity.supportFragmentManager)
        }
    }

    open fun dismissMenu() {
        menuDialog?.dismiss()
        menuDialog = null
    }

    open fun buildMenuItems(
        context: Activity,
        message: MessageItem
    ): ArrayList<ContextMenuItem>? {
        // Passes this dispatcher as the context provider, so the parameters use the three
        // singletons returned below.
        val parameter = MenuParamFactory.create(message, this)
        return if (context is ZMActivity) {
            MenuItemsComposer(parameter)
                .compose(
                    MessageMenuSource.create(
                        message.getSessionId(),
                        message,
                        context,
                        deepLinkVM.isDeepLinkEnabled()
                    )
                )
                .get()
        } else {
            null
        }
    }

    override fun getMessengerInst(): MMSessionContext {
        return MessengerHolder.getInstance()
    }

    override fun getNavContext(): NavContext {
        return IMNavContext.getInstance()
    }

    override fun getChatOption(): ChatOption {
        return IMChatOption.getInstance()
    }

    override fun handleAction(
        fragment: Fragment,
        bus: AbsMessageView.MessageItemClickListener,
        action: MessageItemAction,
        data: MessageActionData
    ): Boolean {
        // Returns false, leaving the action unhandled, when the data carries no message.
        val message = data.getMessage() ?: return false
        showSelectContextDialog(message)
        return true
    }

    private fun dispatchAction(item: ContextMenuItem?, message: MessageItem) {
        if (item == null) return
        // Without a host fragment, the tap is ignored.
        val fragment = hostFragment ?: return
        // If no handler is registered for the action id, nothing happens.
        val dispatcher = policy.getActionConfig().getActionHandlers()[item.action]
        dispatcher?.handle(fragment, item, message)
    }

    class MenuAdapter(activity: ZMActivity) : BaseContextMenuAdapter<ContextMenuItem>(activity) {
        override fun getChatAppShortCutPicture(item: Any?): String {
            return ChatAppUtils.getChatAppShortCutPicture(MessengerHolder.getInstance(), item)
        }
    }

}
