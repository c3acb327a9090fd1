// Stand-in for the meeting SDK's base fragment: finishing a fragment finishes its hosting screen, with a result when given one.
package us.zoom.uicommon.fragment;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
    public void finishFragment(boolean animated) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    public void finishFragment(int resultCode, Intent data) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(resultCode, data);
            activity.finish();
        }
    }
}
