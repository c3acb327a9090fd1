// Stand-in for the meeting SDK's base dialog fragment: an AndroidX DialogFragment.
package us.zoom.uicommon.fragment;

import androidx.fragment.app.DialogFragment;

public class ZMDialogFragment extends DialogFragment {
}
