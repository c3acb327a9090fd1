// Stand-in for the meeting SDK's base fragment: an AndroidX Fragment with the id its results are routed by.
package us.zoom.uicommon.fragment;

import androidx.fragment.app.Fragment;

public class ZMFragment extends Fragment {
    public int getFragmentResultTargetId() {
        return System.identityHashCode(this);
    }

    /** the fragment manager of a kind: 1 the activity's, 2 the parent's */
    public androidx.fragment.app.FragmentManager getFragmentManagerByType(int type) {
        if (!isAdded()) return null;
        return type == 1 ? requireActivity().getSupportFragmentManager() : getParentFragmentManager();
    }
}
