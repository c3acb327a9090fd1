// Stand-in for the meeting SDK's message-menu composer: the source's items less those the messenger's policies
// forbid (no copying in a restricted session unless the user is exempt).
package us.zoom.proguard;

import java.util.ArrayList;

public class MenuItemsComposer {
    private final MenuParamFactory.MenuParam param;
    private final ArrayList<ContextMenuItem> items = new ArrayList<>();

    public MenuItemsComposer(MenuParamFactory.MenuParam param) { this.param = param; }

    public MenuItemsComposer compose(MessageMenuSource source) {
        MMSessionContext inst = param.provider.getMessengerInst();
        boolean restricted = inst.isRestrictedSession(source.sessionId) && !inst.isRestrictionExempt();
        for (ContextMenuItem item : source.items) {
            if (restricted && (item.getAction() == MessageMenuSource.ACTION_COPY
                    || item.getAction() == MessageMenuSource.ACTION_COPY_LINK)) continue;
            items.add(item);
        }
        return this;
    }

    public ArrayList<ContextMenuItem> get() { return items; }
}
