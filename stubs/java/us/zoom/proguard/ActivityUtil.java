// Stand-in for the meeting SDK's activity lookup: the ZMActivity a view's context wraps.
package us.zoom.proguard;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import us.zoom.uicommon.activity.ZMActivity;

public final class ActivityUtil {
    private ActivityUtil() {
    }

    public static ZMActivity getActivity(View view) {
        FragmentActivity activity = DisplayUtils.getFragmentActivity(view);
        return activity instanceof ZMActivity ? (ZMActivity) activity : null;
    }

    public static ZMActivity getZMActivity(View view) { return getActivity(view); }
}
