// Stand-in for the meeting SDK's fragment base with keyboard callbacks, permission requests, a deferred UI-task queue and fragment managers by type.
package us.zoom.uicommon.fragment;

import androidx.fragment.app.FragmentManager;

import us.zoom.proguard.EventAction;
import us.zoom.proguard.EventTaskManager;

public class ZmBaseFragment extends BaseFragment implements us.zoom.proguard.TaskOwner {
    private final EventTaskManager eventTaskManager = new EventTaskManager(this);

    public EventTaskManager getEventTaskManager() {
        return eventTaskManager;
    }

    public EventTaskManager getNonNullEventTaskManagerOrThrowException() {
        return eventTaskManager;
    }

    public int getFragmentResultTargetId() {
        return System.identityHashCode(this);
    }

    /** closes the screen */
    public void dismiss() {
        finishFragment(true);
    }

    @SuppressWarnings("deprecation")
    public void zm_requestPermissions(String[] permissions, int requestCode) {
        requestPermissions(permissions, requestCode);
    }

    /** 1: the parent's manager, 2: the child manager, else the activity's. */
    public FragmentManager getFragmentManagerByType(int type) {
        if (!isAdded()) return null;
        if (type == 2) return getChildFragmentManager();
        if (type == 1) return getParentFragmentManager();
        return requireActivity().getSupportFragmentManager();
    }

    public void onKeyboardOpen() {
    }

    public void onKeyboardClosed() {
    }

    public boolean onTipLayerTouched() {
        return false;
    }

    public boolean onSearchRequested() {
        return false;
    }
}
