// Stand-in for the meeting SDK's normal share viewer: an empty fragment (the renderer is native).
package us.zoom.proguard;

import androidx.fragment.app.Fragment;

public class NormalShareFragment extends Fragment {
    public static NormalShareFragment newInstance() {
        return new NormalShareFragment();
    }
}
