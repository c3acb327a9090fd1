// Stand-in for the meeting SDK's context-menu adapter: the menu's items, in order.
package us.zoom.proguard;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ContextMenuAdapter<T> {
    private final Context context;
    private final List<T> items = new ArrayList<>();

    public ContextMenuAdapter(Context context) {
        this.context = context;
    }

    public void addAll(Collection<? extends T> list) {
        items.addAll(list);
    }

    public T getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public int getCount() {
        return items.size();
    }

    public List<T> getItems() {
        return items;
    }

    /** the picture of a chat-app shortcut item (none by default) */
    protected String getChatAppShortCutPicture(Object itemData) {
        return "";
    }
}
