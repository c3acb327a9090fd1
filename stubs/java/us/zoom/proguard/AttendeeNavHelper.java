// Stand-in for the meeting SDK's attendee navigation: the attendee screens belong to another module, so opening one
// hands its name and argument to the fragment manager as the result "attendeeNav".
package us.zoom.proguard;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public final class AttendeeNavHelper {
    private AttendeeNavHelper() {
    }

    private static void open(FragmentManager fm, String screen, String arg) {
        Bundle result = new Bundle();
        result.putString("screen", screen);
        result.putString("arg", arg);
        fm.setFragmentResult("attendeeNav", result);
    }

    public static void showAttendeeList(Context context, int type) {
        if (context instanceof FragmentActivity) {
            open(((FragmentActivity) context).getSupportFragmentManager(), "attendeeList", String.valueOf(type));
        }
    }

    public static void showAttendeeSheet(FragmentManager fm, boolean isPlistMode) {
        open(fm, "attendeeSheet", String.valueOf(isPlistMode));
    }

    public static void showAdminActionSheet(FragmentManager fm, boolean remoteAdmin) {
        open(fm, "adminActionSheet", String.valueOf(remoteAdmin));
    }

    public static void showPAttendeeActionSheet(FragmentManager fm, long userId) {
        open(fm, "pAttendeeActionSheet", String.valueOf(userId));
    }
}
