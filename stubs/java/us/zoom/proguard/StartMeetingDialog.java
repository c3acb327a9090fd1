// Stand-in for the meeting SDK's tablet start meeting dialog: shown in the given fragment manager (no content here).
package us.zoom.proguard;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public class StartMeetingDialog extends DialogFragment {
    public static void show(FragmentManager fm) {
        if (fm != null) new StartMeetingDialog().show(fm, StartMeetingDialog.class.getName());
    }
}
