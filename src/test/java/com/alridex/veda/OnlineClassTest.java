package com.alridex.veda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.activities.Dashboard;
import com.alridex.veda.online_classs.OnlineClassActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stub.backend.Backend;
import us.zoom.sdk.MeetingService;
import us.zoom.sdk.MeetingStatus;
import us.zoom.sdk.ZoomSDK;

/** Online classes: the active list, joining with automatic attendance (Zoom in the app through the meeting
 *  SDK's stand-in; Teams and Meet through ACTION_VIEW), and the attendance retries. */
@RunWith(RobolectricTestRunner.class)
public class OnlineClassTest {

    @Test
    public void activeClassesAreJoinedAndAttendanceIsTaken() {
        OnlineClassActivity screen = openOnlineClasses();
        RecyclerView list = screen.findViewById(R.id.rvOnlineClasses);
        // today's classes of class 8 A, by start; not yesterday's Nepali class (ended) nor class 10's Physics
        assertEquals(List.of("Mathematics", "English", "Science"), subjects(list));

        // Teams: the attendance is taken first, then the meeting link is opened
        join(list, "English");
        Intent teams = started();
        assertEquals(Intent.ACTION_VIEW, teams.getAction());
        assertEquals("https://teams.example/l/meetup-join/english-8a", teams.getDataString());
        // Meet likewise
        join(list, "Science");
        Intent meet = started();
        assertEquals("https://meet.example/sci-8a-lab", meet.getDataString());
        // Zoom: the meeting SDK, initialised at the application's start, joins the class in the app; no link opened
        join(list, "Mathematics");
        MeetingService meetings = ZoomSDK.getInstance().getMeetingService();
        AppRunner.waitFor(() -> meetings.getMeetingStatus() == MeetingStatus.MEETING_STATUS_INMEETING, 10000);
        assertEquals(8412345678L, ZoomSDK.getInstance().getInMeetingService().getCurrentMeetingNumber());
        AppRunner.run(1000); // the attendance call answers: already taken
        assertNull(shadowOf(screen).getNextStartedActivity());
        // leaving the meeting takes the class off the list; the attendance was taken, so no retry is offered
        meetings.leaveCurrentMeeting(false);
        AppRunner.waitFor(() -> list.getAdapter().getItemCount() == 2, 5000);
        AppRunner.run(300);
        assertNull(dialogMessage());
        assertEquals(1, attendedBy("801").size());
        assertEquals("ram.sharma", attendedBy("802").get(0).getAsJsonObject().get("username").getAsString());
        assertEquals(1, attendedBy("803").size());
    }

    @Test
    public void attendanceIsRetriedAndTheLinkNotOpenedWhenTheClassHasEnded() {
        OnlineClassActivity screen = openOnlineClasses();
        RecyclerView list = screen.findViewById(R.id.rvOnlineClasses);
        // the teacher ends the class after the list was loaded
        Backend.set("online_classes/online_class_id=802/ended", "true");

        join(list, "English");
        // three retries after the first refusal, then the code's own message
        AppRunner.waitFor(() -> "Auto attendance error.. Please contact school administration.".equals(ShadowToast.getTextOfLatestToast()), 15000);
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(0, attendedBy("802").size());

        // Zoom, in the app, when that class has ended too: the attendance is retried in the background while the
        // student is in the meeting; on leaving, a retry is offered, and dismissing it sends the student to the school
        Backend.set("online_classes/online_class_id=801/ended", "true");
        join(list, "Mathematics");
        MeetingService meetings = ZoomSDK.getInstance().getMeetingService();
        AppRunner.waitFor(() -> meetings.getMeetingStatus() == MeetingStatus.MEETING_STATUS_INMEETING, 10000);
        AppRunner.run(1000);
        meetings.leaveCurrentMeeting(false);
        AppRunner.waitFor(() -> screen.getString(R.string.online_attendance_request_retry_message).equals(dialogMessage()), 5000);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppRunner.waitFor(() -> screen.getString(R.string.attendance_failed_contact_school_admin).equals(dialogMessage()), 5000);
        assertEquals(0, attendedBy("801").size());
    }

    /** The message of the app's dialog on screen, or null. */
    private static String dialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (!(d instanceof AlertDialog) || !d.isShowing()) return null;
        TextView message = d.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    private static OnlineClassActivity openOnlineClasses() {
        Dashboard dashboard = AppRunner.logIn("ram.sharma", "ram@2024");
        AppRunner.openMenu(dashboard, "Online class");
        OnlineClassActivity screen = AppRunner.next(OnlineClassActivity.class, 10000);
        RecyclerView list = screen.findViewById(R.id.rvOnlineClasses);
        AppRunner.waitFor(() -> list.getAdapter().getItemCount() == 3, 20000);
        AppRunner.run(300);
        return screen;
    }

    /** The subjects of the list's rows, scrolling through it. */
    private static List<String> subjects(RecyclerView list) {
        List<String> subjects = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            AppRunner.run(100);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            subjects.add(((TextView) row.itemView.findViewById(R.id.tvSubjectName)).getText().toString());
        }
        return subjects;
    }

    /** Taps the Join button of the class of that subject. */
    private static void join(RecyclerView list, String subject) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            AppRunner.run(100);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (row != null && subject.contentEquals(((TextView) row.itemView.findViewById(R.id.tvSubjectName)).getText())) {
                row.itemView.findViewById(R.id.btnJoinClass).performClick();
                return;
            }
        }
        throw new AssertionError("no class " + subject);
    }

    /** The next activity the app starts (after the attendance call has answered). */
    private static Intent started() {
        Intent[] next = new Intent[1];
        AppRunner.waitFor(() -> (next[0] = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 10000);
        return next[0];
    }

    private static JsonArray attendedBy(String onlineClassId) {
        for (JsonElement e : JsonParser.parseString(Backend.state()).getAsJsonObject().getAsJsonArray("online_classes")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("online_class_id").getAsString().equals(onlineClassId))
                return c.has("attended_by") ? c.getAsJsonArray("attended_by") : new JsonArray();
        }
        throw new AssertionError("no online class " + onlineClassId);
    }
}
