// Stand-in for the meeting SDK's context-menu list adapter: the entries a context menu shows.
package us.zoom.proguard;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ContextMenuListAdapter<T extends ContextMenuItem> {
    private final Context context;
    private final List<T> items = new ArrayList<>();

    public ContextMenuListAdapter(Context context) {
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

    public Context getContext() {
        return context;
    }

    /** The picture of a chat app's shortcut entry; none here. */
    public String getChatAppShortCutPicture(Object chatAppInfo) {
        return "";
    }
}
