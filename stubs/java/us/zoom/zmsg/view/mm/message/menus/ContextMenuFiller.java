// Stand-in for the meeting SDK's message context-menu filler: adds, removes or changes the items of a message's menu.
package us.zoom.zmsg.view.mm.message.menus;

import java.util.List;

import us.zoom.proguard.MenuBindingRegistry;
import us.zoom.proguard.MenuFillArgs;
import us.zoom.proguard.MessageMenuItem;
import us.zoom.zmsg.view.mm.MessageItem;

public interface ContextMenuFiller {
    MenuBindingRegistry getMenuBinding();

    void fill(List<MessageMenuItem> items, MenuFillArgs args);

    /** what the menu is shown for */
    interface ContextMenuHost {
        MessageItem getMessageItem();
    }
}
