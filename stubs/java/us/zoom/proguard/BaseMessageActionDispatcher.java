// Stand-in for the meeting SDK's base of message-action modules: keeps the fragment it is attached to (and its
// activity) until that fragment's view goes, then resets.
package us.zoom.proguard;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.zmsg.dataflow.MMFragmentModule;
import us.zoom.zmsg.dataflow.MMViewOwner;

public abstract class BaseMessageActionDispatcher implements MMFragmentModule {
    @Nullable private Fragment hostFragment;

    @Override
    public void attach(Fragment fragment, MMViewOwner owner) {
        hostFragment = fragment;
        fragment.getViewLifecycleOwnerLiveData().observe(fragment, viewOwner -> {
            if (viewOwner == null) return;
            viewOwner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
                @Override
                public void onDestroy(LifecycleOwner o) {
                    onReset();
                    hostFragment = null;
                }
            });
        });
    }

    @Nullable
    public Fragment getHostFragment() { return hostFragment; }

    @Nullable
    public ZMActivity getHostActivity() {
        return hostFragment != null && hostFragment.getActivity() instanceof ZMActivity
                ? (ZMActivity) hostFragment.getActivity() : null;
    }

    protected void onReset() { }
}
