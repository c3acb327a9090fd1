// Stand-in for the meeting SDK's activity lookup: the ZMActivity a view's context wraps.
package us.zoom.proguard;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import us.zoom.uicommon.activity.ZMActivity;

public final class ActivityUtil {
    private ActivityUtil() {
    }

    public static ZMActivity getActivity(View view) {
        Context context = view == null ? null : view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof ZMActivity) return (ZMActivity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static ZMActivity getZMActivity(View view) { return getActivity(view); }
}
