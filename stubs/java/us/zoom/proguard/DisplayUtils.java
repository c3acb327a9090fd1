// Stand-in for the meeting SDK's display helpers: the FragmentActivity a view lives in, a fragment's lifecycle owner.
package us.zoom.proguard;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

public final class DisplayUtils {
    private DisplayUtils() {
    }

    /** The fragment's view lifecycle owner while it has a view, else none. */
    public static androidx.lifecycle.LifecycleOwner getLifecycleOwner(androidx.fragment.app.Fragment fragment) {
        return fragment.getView() == null ? null : fragment.getViewLifecycleOwner();
    }

    public static FragmentActivity getFragmentActivity(View view) {
        Context c = view == null ? null : view.getContext();
        while (c instanceof ContextWrapper) {
            if (c instanceof FragmentActivity) return (FragmentActivity) c;
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }
}
