// Stand-in for the meeting SDK's present-mode share viewer: an empty fragment (the renderer is native).
package com.belrozo.videobox.conference.ui.fragment.presentmode.fragment;

import androidx.fragment.app.Fragment;

public class PresentModeFragment extends Fragment {
    public static PresentModeFragment newInstance() {
        return new PresentModeFragment();
    }
}
