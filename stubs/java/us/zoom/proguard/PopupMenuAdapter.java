// Stand-in for the meeting SDK's popup-menu adapter: the entries a popup menu shows.
package us.zoom.proguard;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PopupMenuAdapter<T extends BaseMenuItem> {
    private final Context context;
    private final List<T> items = new ArrayList<>();

    public PopupMenuAdapter(Context context) {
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
}
