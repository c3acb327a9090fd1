// Stand-in for the meeting SDK's tablet join meeting dialog: shown in the given fragment manager (no content here).
package us.zoom.proguard;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public class JoinMeetingDialog extends DialogFragment {
    public static void show(FragmentManager fm, String meetingNo, String screenName) {
        if (fm != null) new JoinMeetingDialog().show(fm, JoinMeetingDialog.class.getName());
    }
}
