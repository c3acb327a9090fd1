// Stand-in for the meeting SDK's tip arguments: the view a tip points at, kept in a fragment's arguments by tag.
package us.zoom.proguard;

import android.os.Bundle;

public class TipArguments {
    private final String tag;
    private final int anchorViewId;

    public TipArguments(String tag, int anchorViewId) {
        this.tag = tag;
        this.anchorViewId = anchorViewId;
    }

    public int getAnchorViewId() {
        return anchorViewId;
    }

    public Bundle getBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt(tag + ".anchorViewId", anchorViewId);
        return bundle;
    }

    public static TipArguments fromBundle(Bundle bundle, String tag) {
        return new TipArguments(tag, bundle.getInt(tag + ".anchorViewId"));
    }
}
