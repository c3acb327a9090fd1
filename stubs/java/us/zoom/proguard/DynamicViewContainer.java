// Stand-in for the meeting SDK's container of the dynamic views of the meeting screen, keyed by their layout.
package us.zoom.proguard;

import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

public class DynamicViewContainer {
    private final Map<Integer, View> views = new LinkedHashMap<>();

    public void addView(int layoutId, View view) {
        views.put(layoutId, view);
    }

    public View findView(int layoutId) {
        return views.get(layoutId);
    }

    public void removeView(int layoutId) {
        views.remove(layoutId);
    }
}
