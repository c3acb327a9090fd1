// Stand-in for the meeting SDK's message-list scene policy: the context-menu filter (actions kept for every message
// and per message type, extra item factories) and the handlers of the menu's actions.
package us.zoom.proguard;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.functions.Function1;
import us.zoom.zmsg.view.mm.MessageItem;
import us.zoom.zmsg.view.mm.MessageItemAction;
import us.zoom.zmsg.view.mm.message.AbsMessageView;

public class ScenePolicy {
    public interface MenuActionHandler {
        void handle(Fragment fragment, ContextMenuItem item, MessageItem message);
    }

    public static class MenuConfig {
        private boolean filterEnabled;
        private final Set<Integer> commonActions = new HashSet<>();
        private final Map<Integer, Set<Integer>> actionsByMessageType = new HashMap<>();
        private final List<Function1<MessageItem, ContextMenuItem>> extraItemFactories = new ArrayList<>();

        public boolean isFilterEnabled() { return filterEnabled; }

        public void setFilterEnabled(boolean enabled) { filterEnabled = enabled; }

        public Set<Integer> getCommonActions() { return commonActions; }

        public Map<Integer, Set<Integer>> getActionsByMessageType() { return actionsByMessageType; }

        public List<Function1<MessageItem, ContextMenuItem>> getExtraItemFactories() { return extraItemFactories; }
    }

    /** handles a message-item action of the screen */
    public interface ItemHandler {
        boolean handle(Fragment fragment, AbsMessageView.MessageItemClickListener listener, MessageItemAction action,
                MessageItemData data);
    }

    public interface ClickAction {
        boolean onClick(Fragment fragment, MessageItemData data);
    }

    public static class ActionConfig {
        private final Map<Integer, MenuActionHandler> actionHandlers = new HashMap<>();
        private final Map<MessageItemAction, ItemHandler> handlerMap = new HashMap<>();

        public Map<Integer, MenuActionHandler> getActionHandlers() { return actionHandlers; }

        public Map<MessageItemAction, ItemHandler> getHandlerMap() { return handlerMap; }

        /** the handler asked for any action that has none of its own */
        public void addCommonHandler(ItemHandler handler) {
            for (MessageItemAction action : MessageItemAction.values()) handlerMap.putIfAbsent(action, handler);
        }

        /** the screen's action handler: the menu's actions it handles go to it */
        public void addHandler(ActionHandler handler) {
            for (int action : ActionHandler.MENU_ACTIONS) actionHandlers.putIfAbsent(action, handler);
        }

        /** the modules that handle message actions get their actions */
        @SuppressWarnings("unchecked")
        public void addModules(Object... list) {
            for (Object module : list) {
                if (!(module instanceof MessageActionHandler)) continue;
                MessageActionHandler<MessageActionData> h = (MessageActionHandler<MessageActionData>) module;
                for (MessageItemAction action : h.getSupportedActions()) {
                    handlerMap.put(action, (fragment, listener, a, data) -> h.handleAction(fragment, listener, a,
                            data instanceof MessageActionData ? (MessageActionData) data
                                    : new MessageActionData(data.getMessageItem())));
                }
            }
        }

        public void registerClick(MessageItemAction action, ClickAction click) {
            handlerMap.put(action, (fragment, listener, a, data) -> click.onClick(fragment, data));
        }

        public void registerHandler(MessageItemAction action, ItemHandler handler) { handlerMap.put(action, handler); }
    }

    /** the extra message types shown (the list rules given are not kept) */
    public static class MessageRules {
        private final Set<Integer> extraTypes = new HashSet<>();

        public void setEnabled(boolean enabled) { }

        public void addRule(List<Integer> types, Set<Integer> with) { }

        public Set<Integer> getExtraTypes() { return extraTypes; }
    }

    private final MessageRules messageRules = new MessageRules();

    public MessageRules getMessageRules() { return messageRules; }

    public void setActivityResultHandler(ActivityResultHandler handler) { }

    private final MenuConfig menuConfig = new MenuConfig();
    private final ActionConfig actionConfig = new ActionConfig();

    public MenuConfig getMenuConfig() { return menuConfig; }

    public ActionConfig getActionConfig() { return actionConfig; }
}
