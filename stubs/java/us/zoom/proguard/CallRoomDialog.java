// Stand-in for the meeting SDK's tablet call a room dialog: shown in the given fragment manager (no content here).
package us.zoom.proguard;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public class CallRoomDialog extends DialogFragment {
    public static void show(FragmentManager fm, String roomAddress, String screenName) {
        if (fm != null) new CallRoomDialog().show(fm, CallRoomDialog.class.getName());
    }
}
