/*
 * Drives the dashboard's Notifications tab in Robolectric. list locates the child
 * GeneralNotificationFragment whose notification_category argument matches and waits until its
 * list has rows. A guest gets only the general list, without the tab strip, and pages through it
 * 10 at a time. A student gets Personal and General tabs, and opening a notice must both record
 * the student in the backend's seen_by list and redraw the row as seen. shownSeen reads the seen
 * mark from the stroke colour of the row's background.
 */
package com.alridex.veda.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.AppRunner;
import com.alridex.veda.activities.Dashboard;
import com.alridex.veda.activities.FullImage;
import com.alridex.veda.activities.ViewPDF;
import com.alridex.veda.fragment.GeneralNotificationFragment;
import com.alridex.veda.fragment.NotificationFragmentV2;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowGradientDrawable;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import stub.backend.Backend;

/** The Notifications tab: the personal and the general list, paging, the seen mark, attachments. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    /** The list of the given category ("custom" or "general") on the Notifications tab. */
    private static RecyclerView list(Dashboard dashboard, String category) {
        // Selects the Notifications tab (position 1) before looking up its fragment.
        Screens.selectTab(dashboard, 1);
        NotificationFragmentV2 tab = Screens.fragment(dashboard, NotificationFragmentV2.class);
        RecyclerView[] found = new RecyclerView[1];
        AppRunner.waitFor(() -> {
            for (Fragment f : tab.getChildFragmentManager().getFragments())
                if (f instanceof GeneralNotificationFragment && f.getView() != null
                        && category.equals(f.getArguments().getString("notification_category"))) {
                    RecyclerView list = f.getView().findViewById(R.id.notificationRecyclerView);
                    // Empty lists are ignored, so the wait ends only once the matching list has
                    // loaded rows.
                    if (list.getAdapter().getItemCount() > 0) found[0] = list;
                }
            return found[0] != null;
        }, 20000);
        return found[0];
    }

    private static List<String> titles(RecyclerView list) {
        // Titles of the bound rows, in list order.
        return Screens.readRows(list, row -> ((TextView) row.findViewById(R.id.notificationTitleTV)).getText().toString());
    }

    private static Intent nextStarted() {
        // Returns only the oldest unread started intent, so each call matches one click in order.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static boolean shownSeen(View row) {
        // The background must be a GradientDrawable. The shadow records the stroke colour set on
        // it, and white marks a seen row.
        GradientDrawable frame = (GradientDrawable) row.findViewById(R.id.notificationBackground).getBackground();
        return ((ShadowGradientDrawable) Shadow.extract(frame)).getStrokeColor() == Color.WHITE;
    }

    @Test
    public void guestSeesTheGeneralListPageByPageAndOpensAttachments() {
        // 9 older notices on top of the data file's 4: two pages of 10
        LocalDate sent = LocalDate.now().minusDays(2);
        Dashboard dashboard = Screens.startApp(() -> {
            // The stored time is treated as UTC, and the app shows it in the device's zone.
            Backend.set("notifications/general/0/date", "\"" + sent + " 12:30:00\""); // noon, server time (UTC)
            // Indices 4 to 12 follow the data file's four general notices. Their dates, 21 to 29
            // days back, put them after those four, giving 13 rows in two pages.
            for (int i = 1; i <= 9; i++)
                Backend.set("notifications/general/" + (3 + i), "{\"id\":\"" + (510 + i) + "\",\"header\":\"Old notice " + i
                        + "\",\"message\":\"Notice " + i + "\",\"image\":\"\",\"image_thumb\":\"\",\"can_attend\":\"0\","
                        + "\"teacher_name\":\"Admin\",\"date\":\"" + LocalDate.now().minusDays(20 + i) + " 08:00:00\"}");
        });
        RecyclerView list = list(dashboard, "general");
        NotificationFragmentV2 tab = Screens.fragment(dashboard, NotificationFragmentV2.class);
        // A guest has only the general list, so the tab strip stays hidden.
        assertEquals(View.GONE, tab.getView().findViewById(R.id.tlNotification).getVisibility());
        assertEquals(10, list.getAdapter().getItemCount());

        // the last row of the page asks for the next one
        Screens.row(list, 9);
        // Binding row 9 loads the next page, and 10 + 3 = 13 rows then follow.
        AppRunner.waitFor(() -> list.getAdapter().getItemCount() == 13, 20000);
        List<String> expected = new ArrayList<>(Arrays.asList("Sports Week timetable", "Parents-Teacher Meeting",
                "Winter uniform", "Fee circular"));
        for (int i = 1; i <= 9; i++) expected.add("Old notice " + i);
        assertEquals(expected, titles(list));

        // the date and local time it was sent
        String shown = ((TextView) Screens.rowWith(list, "Sports Week timetable").findViewById(R.id.notificationListDateTV)).getText().toString();
        // Example: 12:30 UTC in a zone at UTC+05:45 shows as 06:15 pm. Case is ignored on both
        // sides of the comparison, and endsWith skips the date in front of the time.
        String local = sent.atTime(12, 30).atZone(ZoneOffset.UTC).withZoneSameInstant(ZoneId.systemDefault())
                .format(DateTimeFormatter.ofPattern("hh:mm a", Locale.UK));
        assertTrue(shown, shown.toLowerCase(Locale.UK).endsWith(local.toLowerCase(Locale.UK)));

        // a notice's image opens full screen, its PDF in the viewer
        Screens.rowWith(list, "Sports Week timetable").findViewById(R.id.notificationBackground).performClick();
        // Tapping the row's background opens a detail dialog.
        Dialog detail = ShadowDialog.getLatestDialog();
        assertEquals("The timetable of the Sports Week is on the notice board and in the Events section.",
                ((TextView) detail.findViewById(R.id.notificationDetail)).getText().toString());
        // An image attachment starts FullImage with a list holding the one image path.
        detail.findViewById(R.id.notificationImageView).performClick();
        Intent image = nextStarted();
        assertEquals(FullImage.class.getName(), image.getComponent().getClassName());
        assertEquals(Arrays.asList("https://www.school-app.example/school/files/sports-timetable.png"),
                image.getSerializableExtra("imagePathList"));
        // A PDF attachment starts ViewPDF with the file's path as pdfPath.
        Screens.rowWith(list, "Fee circular").findViewById(R.id.notificationBackground).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.notificationImageView).performClick();
        Intent pdf = nextStarted();
        assertEquals(ViewPDF.class.getName(), pdf.getComponent().getClassName());
        assertEquals("https://www.school-app.example/school/files/fee-circular.pdf", pdf.getStringExtra("pdfPath"));
        // Starts the viewer with that intent, so it must open without failing.
        AppRunner.start(ViewPDF.class, pdf);
    }

    @Test
    public void studentSeesPersonalAndGeneralAndOpeningOneMarksItSeen() {
        Dashboard dashboard = AppRunner.logIn("ram.sharma", "ram@2024");
        // A student's personal list is the "custom" category.
        RecyclerView personal = list(dashboard, "custom");
        NotificationFragmentV2 tab = Screens.fragment(dashboard, NotificationFragmentV2.class);
        TabLayout tabs = tab.getView().findViewById(R.id.tlNotification);
        assertEquals("Personal", tabs.getTabAt(0).getText().toString());
        assertEquals("General", tabs.getTabAt(1).getText().toString());
        // the ones sent to Ram or to class 8 A, not another student's or class's
        assertEquals(Arrays.asList("Well done, Ram!", "Science project"), titles(personal));
        assertEquals(Arrays.asList("Sports Week timetable", "Parents-Teacher Meeting", "Winter uniform", "Fee circular"),
                titles(list(dashboard, "general")));

        View row = Screens.rowWith(personal, "Science project");
        // The row starts unseen, so the later check shows that opening it made the change.
        assertTrue(!shownSeen(row));
        row.findViewById(R.id.notificationBackground).performClick();
        Dialog detail = ShadowDialog.getLatestDialog();
        assertEquals("Bring your science project model by Friday.",
                ((TextView) detail.findViewById(R.id.notificationDetail)).getText().toString());
        // The detail names the sending teacher.
        assertEquals("Sent by: Sunita Shrestha", ((TextView) detail.findViewById(R.id.tvSentBy)).getText().toString());
        // The backend records the student's app_user_id, 5001, against notification 601 in the
        // personal list.
        AppRunner.waitFor(() -> seenBy("personal", "601").contains("5001"), 10000);
        AppRunner.waitFor(() -> shownSeen(Screens.rowWith(personal, "Science project")), 5000);

        // the next read of the list (pull to refresh) has it seen, the other one still unseen
        for (Fragment f : tab.getChildFragmentManager().getFragments())
            if ("custom".equals(f.getArguments().getString("notification_category")))
                ((GeneralNotificationFragment) f).onRefresh();
        // The refreshed list still holds both rows, and the short run lets them rebind.
        AppRunner.waitFor(() -> personal.getAdapter().getItemCount() == 2, 10000);
        AppRunner.run(500);
        assertTrue(shownSeen(Screens.rowWith(personal, "Science project")));
        assertTrue(!shownSeen(Screens.rowWith(personal, "Well done, Ram!")));
        // The default of -1 separates a stored count of 0 from a missing key.
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(dashboard).getInt("unreadNotificationCount", -1));
    }

    /** The app_user_ids the backend stored as having seen a notification. */
    private static List<String> seenBy(String list, String id) {
        // Reads the backend's live state, so it reflects the app's seen report as soon as it
        // arrives.
        JsonObject state = JsonParser.parseString(Backend.state()).getAsJsonObject();
        List<String> seen = new ArrayList<>();
        for (var n : state.getAsJsonObject("notifications").getAsJsonArray(list)) {
            JsonObject o = n.getAsJsonObject();
            // Notifications with no seen_by field add nothing. Duplicate ids would merge their
            // lists.
            if (o.get("id").getAsString().equals(id) && o.has("seen_by"))
                for (var u : (JsonArray) o.get("seen_by")) seen.add(u.getAsString());
        }
        return seen;
    }
}
