// Stand-in for the meeting SDK's base activity: an AppCompatActivity that tracks the front activity, the live ones and the views that
// turn off its swipe-to-finish.
package us.zoom.uicommon.activity;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class ZMActivity extends AppCompatActivity {
    private static ZMActivity frontActivity;
    private final List<View> disableGestureFinishViews = new ArrayList<>();

    private static final List<ZMActivity> liveActivities = new ArrayList<>();

    public static ZMActivity getFrontActivity() { return frontActivity; }

    /** a live activity of the named class, or null */
    public static ZMActivity getActivity(String className) {
        for (ZMActivity activity : liveActivities) {
            if (activity.getClass().getName().equals(className)) return activity;
        }
        return null;
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        liveActivities.add(this);
    }

    @Override
    protected void onDestroy() {
        liveActivities.remove(this);
        super.onDestroy();
    }

    /** the system's dark mode changed: the activity is made again */
    protected void recreateForDarkMode(int uiMode) { recreate(); }

    @Override
    protected void onResume() {
        super.onResume();
        frontActivity = this;
    }

    @Override
    protected void onPause() {
        if (frontActivity == this) frontActivity = null;
        super.onPause();
    }

    public void addDisableGestureFinishView(View view) { if (!disableGestureFinishViews.contains(view)) disableGestureFinishViews.add(view); }
    public void removeDisableGestureFinishView(View view) { disableGestureFinishViews.remove(view); }
    public List<View> getDisableGestureFinishViews() { return disableGestureFinishViews; }

    /** nothing asks whether swipe-to-finish is off, so the choice is not kept */
    public void disableFinishActivityByGesture(boolean disable) { }
    /** started and not yet stopped */
    public boolean isActive() { return getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED); }
}
