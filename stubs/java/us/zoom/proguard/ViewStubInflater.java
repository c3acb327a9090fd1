// Stand-in for the meeting SDK's view-stub helper: inflates the stub with that layout and finds the inflated view.
package us.zoom.proguard;

import android.view.View;
import android.view.ViewStub;

public final class ViewStubInflater {
    private ViewStubInflater() {
    }

    public static View inflate(ViewStub stub, int layoutId, View root, int inflatedId) {
        stub.setLayoutResource(layoutId);
        stub.inflate();
        return root.findViewById(inflatedId);
    }
}
