// Stand-in for the meeting SDK's tablet schedule meeting dialog: shown in the given fragment manager (no content here).
package us.zoom.proguard;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public class ScheduleMeetingDialog extends DialogFragment {
    public static void show(FragmentManager fm, String meetingNo, boolean edit) {
        if (fm != null) new ScheduleMeetingDialog().show(fm, ScheduleMeetingDialog.class.getName());
    }
}
