/*
 * Robolectric tests that bring the app up, as a guest or as a logged-in student, and check what
 * the Home tab's timeline RecyclerView shows and starts when tapped. Backend data is changed
 * through Backend.set, either before start in the callback Screens.startApp and Screens.logIn run
 * after the backend reset, or during a test before a call to the Home fragment's onRefresh. The
 * helpers read rows through Screens, which scrolls each row into view before reading it. outline
 * turns the list into titles and nowTypes turns it into view types, so assertions can address rows
 * by position. Started activities are taken from the application's queue one intent at a time, so
 * tests empty that queue before a tap whose intent they check.
 */
package com.alridex.veda.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.AppRunner;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.activities.Dashboard;
import com.alridex.veda.activities.EventDetail;
import com.alridex.veda.activities.FullImage;
import com.alridex.veda.activities.LogIn;
import com.alridex.veda.activities.HomeworkFullImage;
import com.alridex.veda.activities.Settings;
import com.alridex.veda.activities.TimelineSetting;
import com.alridex.veda.activities.ViewPDF;
import com.alridex.veda.assignments.AssignmentSubmitActivity;
import com.alridex.veda.fragment.Home;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

import stub.backend.Backend;

/** The Home tab's timeline and its "Now" section of today's homework and assignments. */
@RunWith(RobolectricTestRunner.class)
public class TimelineTest {

    /**
     * Waits first for the Home fragment's view, then up to 20 s for at least one row, because the
     * adapter is filled asynchronously after the data loads and an earlier read would see an empty
     * list.
     */
    private static RecyclerView timeline(Dashboard dashboard) {
        RecyclerView list = Screens.fragment(dashboard, Home.class).getView().findViewById(R.id.recyclerView);
        AppRunner.waitFor(() -> list.getAdapter().getItemCount() > 0, 20000);
        return list;
    }

    /**
     * Order matters: outline takes the first of these ids that a row's layout contains. A heading
     * row has dividerText, so its heading wins even if it holds other ids.
     */
    private static final int[] TITLES = {R.id.dividerText, R.id.eventTitle, R.id.calendarDescriptionTv,
            R.id.notificationTitleTV, R.id.galleryTitleTV, R.id.galleryTitleTV2};

    /** The section headings and the card titles, in the order the timeline shows them. */
    private static List<String> outline(RecyclerView list) {
        // Every row is scrolled to and read, so this costs one layout pass per row. The waitFor
        // conditions below call it on each poll.
        return Screens.readRows(list, row -> {
            for (int id : TITLES)
                if (row.findViewById(id) != null) return ((TextView) row.findViewById(id)).getText().toString();
            // A row with none of the title ids still adds an entry, so index i of the outline is
            // adapter position i. The pay card lookup relies on this when it uses
            // indexOf("Timeline") + 1.
            return "";
        });
    }

    /**
     * Each call removes one intent from the application's started-activity queue and returns null
     * once the queue is empty. The `while (nextStarted() != null)` loops use this to discard
     * earlier starts, such as the LogIn screen, before checking a new one.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void guestTimelineShowsItsSectionsAndOpensEventsPhotosAndPdfs() {
        // Starts as a guest with the data file unchanged, so the expected outline below comes from
        // that file alone.
        Dashboard dashboard = AppRunner.startApp();
        RecyclerView list = timeline(dashboard);

        // Compared as a whole ordered list, so duplicate titles count. "Parents-Teacher Meeting"
        // appears under both Today and Upcoming, and "Cultural Programme" appears twice under
        // Timeline; each occurrence must be at its position.
        assertEquals(Arrays.asList(
                "Today", "Annual Sports Week", "Sports Week continues",
                "Parents' availability", "Parents-Teacher Meeting",
                "Upcoming", "Public holiday", "Inter-house quiz contest", "Science Exhibition", "Parents-Teacher Meeting",
                "Blood donation camp", "Second Term Examination begins", "Winter break", "Second Term results published",
                "Timeline", "Sports Week timetable", "Winter uniform", "Fee circular", "Cultural Programme",
                "Cultural Programme", "Educational Tour to Pokhara", "Montessori Fun Day"),
                outline(list));
        while (nextStarted() != null) ; // the LogIn screen the Dashboard opens for a guest

        // an event opens its detail
        Screens.rowWith(list, "Annual Sports Week").findViewById(R.id.eventCardView).performClick();
        // An event card opens an activity rather than a dialog, so the test waits up to 5 s for
        // EventDetail to be created.
        EventDetail event = AppRunner.next(EventDetail.class, 5000);
        assertTrue(AppRunner.visibleTexts(event).contains("Annual Sports Week"));

        // an album's photo opens full screen with the album's photos
        View album = Screens.rowWith(list, "Educational Tour to Pokhara");
        // secondImage is the album's second photo, so the intent's position extra is expected to
        // be 1 (zero-based), alongside the list of both photo paths.
        album.findViewById(R.id.secondImage).performClick();
        // The intent is taken from the queue rather than through AppRunner.next so its extras can
        // be checked first; it is then started by hand at the next step with the same extras.
        Intent photos = nextStarted();
        assertEquals(FullImage.class.getName(), photos.getComponent().getClassName());
        assertEquals(Arrays.asList("https://www.school-app.example/school/files/tour-1.png",
                "https://www.school-app.example/school/files/tour-2.png"), photos.getSerializableExtra("imagePathList"));
        assertEquals(1, photos.getIntExtra("position", -1));
        AppRunner.start(FullImage.class, photos);

        // a notice with a PDF shows it in its detail, and the PDF opens in the viewer
        Screens.rowWith(list, "Fee circular").findViewById(R.id.noificationCardView).performClick();
        // A notice opens as a Dialog, not an activity, so the latest shown dialog is the notice's
        // detail.
        Dialog detail = ShadowDialog.getLatestDialog();
        assertEquals("The fee schedule for the second term is attached.",
                ((TextView) detail.findViewById(R.id.notificationDetail)).getText().toString());
        // The detail's image view stands for the attached PDF; clicking it starts ViewPDF with the
        // file path in "pdfPath".
        detail.findViewById(R.id.notificationImageView).performClick();
        Intent pdf = nextStarted();
        assertEquals(ViewPDF.class.getName(), pdf.getComponent().getClassName());
        assertEquals("https://www.school-app.example/school/files/fee-circular.pdf", pdf.getStringExtra("pdfPath"));

        // pull to refresh shows what the school added since
        String today = LocalDate.now().toString();
        // Overwrites entry 4 of the backend's events with an event running from 09:00 AM to 03:00
        // PM today, so a refresh should place it under the Today heading.
        Backend.set("events/4", "{\"id\":\"34\",\"name\":\"Library Week\",\"date\":\"" + today + " 09:00 AM\",\"edate\":\""
                + today + " 03:00 PM\",\"address\":\"Library\",\"phone\":\"01-4412345\",\"image\":\"\",\"description\":"
                + "\"Read and swap books.\",\"updated_date\":\"" + today + " 07:00:00\"}");
        // Calls the fragment's refresh listener directly instead of performing a swipe gesture.
        Screens.fragment(dashboard, Home.class).onRefresh();
        AppRunner.waitFor(() -> outline(list).contains("Library Week"), 20000);
        // The new event is expected second under Today, after "Annual Sports Week" and before
        // "Sports Week continues", so the Today section's order is checked as well as its
        // contents.
        assertEquals(Arrays.asList("Today", "Annual Sports Week", "Library Week", "Sports Week continues"),
                outline(list).subList(0, 4));
    }

    @Test
    public void nowShowsTodaysHomeworkAndAssignmentsAndTheBirthdayHeader() {
        LocalDate today = LocalDate.now();
        // the bus shows within the morning hours of the timeline settings that login saves: make them the hour it is
        int hour = java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY);
        String from = Utilities.DEFAULT_TIME_MORNING_FROM, to = Utilities.DEFAULT_TIME_MORNING_TO;
        Utilities.DEFAULT_TIME_MORNING_FROM = hour + ":00";
        // The window runs from the current hour to the end of the next hour, capped at 23. For
        // example, at 14 it is "14:00" to "15:59", and at 23 it is "23:00" to "23:59", so the end
        // never names hour 24.
        Utilities.DEFAULT_TIME_MORNING_TO = Math.min(hour + 1, 23) + ":59";
        Dashboard dashboard;
        // The overridden defaults only need to hold while login saves the timeline settings. The
        // finally block restores them even if login fails, so later tests see the usual values.
        try {
            dashboard = Screens.logIn("ram.sharma", "ram@2024", () -> {
                // The date of birth is exactly fourteen years before today, which makes today the
                // student's birthday; the birthday header assertions below depend on this.
                Backend.set("students/username=ram.sharma/dob_ad", "\"" + today.minusYears(14) + "\"");
                // an assignment given today
                Backend.set("assignments/0/date", "\"" + today + "\"");
                // The deadline is seven days out. The expected row text formats the same day
                // through deadline() and prefixes it with "Deadline: ".
                Backend.set("assignments/0/deadline", "\"" + today.plusDays(7) + "\"");
            });
        } finally {
            Utilities.DEFAULT_TIME_MORNING_FROM = from;
            Utilities.DEFAULT_TIME_MORNING_TO = to;
        }
        Home home = Screens.fragment(dashboard, Home.class);
        RecyclerView list = timeline(dashboard);
        // Now: the bus route (8), today's homework (9) and assignments (10), in the order they arrive
        try {
            // The Now cards arrive in no fixed order, so the test waits up to 30 s until all three
            // types are present rather than checking positions.
            AppRunner.waitFor(() -> nowTypes(list).containsAll(Arrays.asList(8, 9, 10)), 30000);
        } catch (AssertionError e) {
            // The timeout is rethrown with the outline and the Now types in its message to show
            // what did load.
            throw new AssertionError("no Now section in " + outline(list) + " " + nowTypes(list), e);
        }

        assertEquals(View.VISIBLE, home.getView().findViewById(R.id.rlBirthDayLayout).getVisibility());
        assertEquals("Happy Birthday Ram Sharma", ((TextView) home.getView().findViewById(R.id.messageHeader)).getText().toString());

        // Position 0 is the "Now" heading, so the card whose index in nowTypes is i sits at list
        // position i + 1.
        assertEquals("Now", Screens.texts(Screens.row(list, 0)).get(0));
        // For example, if nowTypes is [8, 10, 9], homework is at position 3 and assignments at
        // position 2. Both cards hold their rows in an inner list with the same id,
        // recycler_view_homework.
        RecyclerView homework = Screens.row(list, 1 + nowTypes(list).indexOf(9)).findViewById(R.id.recycler_view_homework);
        RecyclerView assignments = Screens.row(list, 1 + nowTypes(list).indexOf(10)).findViewById(R.id.recycler_view_homework);
        // the homework class 8 A was given today, with the days left to hand it in
        assertEquals(Arrays.asList(
                Arrays.asList("Mathematics", "Exercise 3.2, questions 1 to 10.", "10 days"),
                Arrays.asList("Science", "Read chapter 4 and answer the questions at its end.", "2 days")),
                Screens.rowTexts(homework));
        // the assignments added today, with this student's submission status
        assertEquals(Arrays.asList(
                Arrays.asList("Science", "Plant cell diagram", "Deadline: " + deadline(today.plusDays(7)), "Not Submitted")),
                Screens.rowTexts(assignments));

        // a homework image opens full screen, a homework PDF in the viewer
        Screens.row(homework, 0).findViewById(R.id.main_container).performClick();
        // Tapping a homework row opens a dialog, and its homeworkHolder starts the attachment: the
        // first homework's image opens HomeworkFullImage, and the second homework's PDF opens
        // ViewPDF.
        ShadowDialog.getLatestDialog().findViewById(R.id.homeworkHolder).performClick();
        Intent image = nextStarted();
        assertEquals(HomeworkFullImage.class.getName(), image.getComponent().getClassName());
        // Uses contains, so the photo list may hold other photos besides this one.
        assertTrue(image.getStringArrayListExtra("PhotosOfHomework")
                .contains("https://www.school-app.example/school/files/hw-fractions-1.jpg"));
        Screens.row(homework, 1).findViewById(R.id.main_container).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.homeworkHolder).performClick();
        Intent pdf = nextStarted();
        assertEquals(ViewPDF.class.getName(), pdf.getComponent().getClassName());
        assertEquals("https://www.school-app.example/school/files/hw-science-ch4.pdf", pdf.getStringExtra("pdfPath"));

        // an assignment opens for submission
        Screens.row(assignments, 0).findViewById(R.id.main_container).performClick();
        // An assignment row starts AssignmentSubmitActivity straight away, with no dialog, passing
        // the assignment's id and title as string extras.
        Intent assignment = nextStarted();
        assertEquals(AssignmentSubmitActivity.class.getName(), assignment.getComponent().getClassName());
        assertEquals("301", assignment.getStringExtra("assignmentId"));
        assertEquals("Plant cell diagram", assignment.getStringExtra("title"));
    }

    @Test
    public void theOnlineClassGoingOnAndThePayCardShowAndOpen() {
        String today = LocalDate.now().toString();
        // Marks classes 801 and 802 as ended and gives class 803 a start time of 05:30:00 today.
        // That time is sent in GMT, so only class 803 counts as going on.
        Dashboard dashboard = Screens.logIn("ram.sharma", "ram@2024", () -> {
            // of class 8 A's classes only the Science class on Meet is going on today
            Backend.set("online_classes/online_class_id=801/ended", "true");
            Backend.set("online_classes/online_class_id=802/ended", "true");
            Backend.set("online_classes/online_class_id=803/started_date", "\"" + today + " 05:30:00\"");
        });
        RecyclerView list = timeline(dashboard);
        // Type 11 is the online-class card in the Now section; the test waits up to 30 s for it.
        AppRunner.waitFor(() -> nowTypes(list).contains(11), 30000);

        // the class's card in the Now section: its subject and when it started (sent in GMT, shown in local time)
        View card = Screens.row(list, 1 + nowTypes(list).indexOf(11));
        // Exactly one online-class card is shown, matching the one class left going on.
        assertEquals(1, java.util.Collections.frequency(nowTypes(list), 11));
        assertEquals("Science", ((TextView) card.findViewById(R.id.tvSubjectName)).getText().toString());
        // The expected text is the 05:30 start read as UTC, converted to the JVM's default zone
        // and formatted with the screen's own pattern, including its " ," spacing. For example, in
        // a UTC+05:45 zone it reads 11:15 AM.
        assertEquals(java.time.LocalDateTime.parse(today + "T05:30:00").atZone(java.time.ZoneOffset.UTC)
                        .withZoneSameInstant(java.time.ZoneId.systemDefault())
                        .format(java.time.format.DateTimeFormatter.ofPattern("d MMM, y ,hh:mm a", java.util.Locale.ENGLISH)),
                ((TextView) card.findViewById(R.id.tvClassDateTime)).getText().toString());
        // joining takes the attendance, then opens the Meet link
        while (nextStarted() != null) ;
        // The click records attendance before it opens the link, and the link's intent arrives
        // asynchronously, so the waitFor polls the queue and keeps the first non-null intent in
        // meet[0].
        card.findViewById(R.id.btnJoinClass).performClick();
        Intent[] meet = new Intent[1];
        AppRunner.waitFor(() -> (meet[0] = nextStarted()) != null, 10000);
        assertEquals(Intent.ACTION_VIEW, meet[0].getAction());
        assertEquals("https://meet.example/sci-8a-lab", meet[0].getDataString());
        // Attendance is checked in the backend's stored state: the entry for class 803 must list
        // the logged-in user first in its attended_by array.
        com.google.gson.JsonArray attended = null;
        for (com.google.gson.JsonElement c : com.google.gson.JsonParser.parseString(Backend.state()).getAsJsonObject()
                .getAsJsonArray("online_classes"))
            if (c.getAsJsonObject().get("online_class_id").getAsString().equals("803"))
                attended = c.getAsJsonObject().getAsJsonArray("attended_by");
        assertEquals("ram.sharma", attended.get(0).getAsJsonObject().get("username").getAsString());

        // the school takes payments through two gateways and pay isn't restricted: the pay card opens the timeline
        // section, showing both gateways' logos in turn, and opens the account
        AppRunner.waitFor(() -> outline(list).contains("Timeline")
                && list.getAdapter().getItemViewType(outline(list).indexOf("Timeline") + 1) == 12, 20000);
        // The waitFor just above ensures that the row after the "Timeline" heading has view type
        // 12, the pay card, before it is read.
        View pay = Screens.row(list, outline(list).indexOf("Timeline") + 1);
        android.widget.ViewFlipper logos = pay.findViewById(R.id.flipperView);
        assertEquals(View.VISIBLE, logos.getVisibility());
        // The flipper holds one logo per gateway, two here. The separate icon layout is hidden
        // while the flipper shows.
        assertEquals(2, logos.getChildCount());
        assertEquals(View.GONE, pay.findViewById(R.id.iconRL).getVisibility());
        assertEquals(Arrays.asList("Pay fees online", "Pay your school fees online from the app."),
                Screens.texts(pay));
        // Tapping the pay card's view starts the account screen, AccountNew.
        pay.findViewById(R.id.khaltiCardView).performClick();
        assertEquals(com.alridex.veda.newAccount.AccountNew.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** The view types of the rows under the "Now" heading, up to the next heading. */
    private static List<Integer> nowTypes(RecyclerView list) {
        // Starts at 1 to skip the "Now" heading at position 0 and stops at the first heading row
        // (type 7) or at the end of the list. For example, types [7, 8, 10, 9, 7, …] give [8, 10,
        // 9].
        List<Integer> types = new java.util.ArrayList<>();
        for (int i = 1; i < list.getAdapter().getItemCount() && list.getAdapter().getItemViewType(i) != 7; i++)
            types.add(list.getAdapter().getItemViewType(i));
        return types;
    }

    private static String deadline(LocalDate day) {
        // Fixes English month names so the expected deadline text does not depend on the JVM's
        // default locale.
        return day.format(java.time.format.DateTimeFormatter.ofPattern("dd MMM, yyyy", java.util.Locale.ENGLISH));
    }

    /** Once the timeline has loaded down to its "Timeline" section, no row is homework (9) or an assignment (10). */
    private static void assertNoHomeworkRows(RecyclerView list) {
        // Runs the looper for 4 s first so a refresh still in flight can finish; then it waits for
        // the "Timeline" heading, and only then checks that every row's type falls outside 9 to
        // 10.
        AppRunner.run(4000);
        AppRunner.waitFor(() -> outline(list).contains("Timeline"), 20000);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
            assertTrue(list.getAdapter().getItemViewType(i) < 9 || list.getAdapter().getItemViewType(i) > 10);
    }

    /** Menu, Settings, then its third row: the timeline settings. */
    private static TimelineSetting openTimelineSetting(Dashboard dashboard) {
        // The Settings entry is found through its resource string, so the lookup follows the app's
        // own label.
        AppRunner.openMenu(dashboard, dashboard.getString(R.string.settings));
        ListView rows = AppRunner.next(Settings.class, 5000).findViewById(R.id.settingListView);
        // Builds the view of row 2, the third row, from the adapter to pass as the clicked view,
        // since performItemClick needs a view for that position.
        rows.performItemClick(rows.getAdapter().getView(2, null, rows), 2, 2);
        return AppRunner.next(TimelineSetting.class, 5000);
    }

    @Test
    public void homeworkSwitchedOffInTheTimelineSettingsLeavesItOut() {
        // Uses AppRunner.logIn with no data changes, so the timeline shows the data file's
        // homework.
        Dashboard dashboard = AppRunner.logIn("ram.sharma", "ram@2024");
        RecyclerView list = timeline(dashboard);
        // Waits until rows 1 and 2 both have view type 9 or above, so the Now section has its
        // cards before the setting is switched off.
        AppRunner.waitFor(() -> list.getAdapter().getItemViewType(1) >= 9 && list.getAdapter().getItemViewType(2) >= 9, 20000);
        TimelineSetting timelineSetting = openTimelineSetting(dashboard);
        ((CompoundButton) timelineSetting.findViewById(R.id.switch_assignment)).setChecked(false);

        // Refreshes after the switch so the timeline is rebuilt under the changed setting.
        Screens.fragment(dashboard, Home.class).onRefresh();
        assertNoHomeworkRows(list);

        // logging in again (a stored student: switched to on the phone) keeps the setting
        LogIn logIn = AppRunner.start(LogIn.class, null);
        ((TextView) logIn.findViewById(R.id.userNameET)).setText("ram.sharma");
        ((TextView) logIn.findViewById(R.id.passwordEt)).setText("ram@2024");
        // Logs in a second time, with the same account, from a newly started LogIn screen.
        logIn.findViewById(R.id.btn_login).performClick();
        Dashboard again = AppRunner.next(Dashboard.class, 5000);
        RecyclerView list2 = timeline(again);
        assertNoHomeworkRows(list2);
        // The switch read from the settings screen after the second login must still be off.
        assertFalse(((CompoundButton) openTimelineSetting(again).findViewById(R.id.switch_assignment)).isChecked());
    }

    @Test
    public void todaysHomeworkStaysInNowWhenTheConnectionDropsDuringARefresh() {
        Dashboard dashboard = AppRunner.logIn("ram.sharma", "ram@2024");
        RecyclerView list = timeline(dashboard);
        // Type 9 is today's homework; it must first come from an online load before the connection
        // is cut.
        AppRunner.waitFor(() -> nowTypes(list).contains(9), 30000); // today's homework, loaded online
        // Lets the first load settle for another second so the refresh below starts from a
        // finished timeline.
        AppRunner.run(1000);
        String today = LocalDate.now().toString();
        // The same "Library Week" event as in the guest test. Its appearance after the refresh
        // shows that the refreshed timeline has been drawn.
        Backend.set("events/4", "{\"id\":\"34\",\"name\":\"Library Week\",\"date\":\"" + today + " 09:00 AM\",\"edate\":\""
                + today + " 03:00 PM\",\"address\":\"Library\",\"phone\":\"01-4412345\",\"image\":\"\",\"description\":"
                + "\"Read and swap books.\",\"updated_date\":\"" + today + " 07:00:00\"}");
        // a pull to refresh, and the phone loses its connection while the timeline loads
        Screens.fragment(dashboard, Home.class).onRefresh();
        // The network is dropped right after onRefresh is called, so the connection is lost while
        // the refresh is running. Clearing every network and setting the active network info to
        // null makes the app see no connection.
        ConnectivityManager cm = (ConnectivityManager) dashboard.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).clearAllNetworks();
        shadowOf(cm).setActiveNetworkInfo(null);
        AppRunner.waitFor(() -> outline(list).contains("Library Week"), 20000);
        AppRunner.run(500);
        // Now still shows the homework kept from the online load
        assertEquals("Now", Screens.texts(Screens.row(list, 0)).get(0));
        // The message argument puts the actual Now types in the failure report.
        assertTrue(nowTypes(list).toString(), nowTypes(list).contains(9));
        RecyclerView homework = Screens.row(list, 1 + nowTypes(list).indexOf(9)).findViewById(R.id.recycler_view_homework);
        assertEquals(Arrays.asList(
                Arrays.asList("Mathematics", "Exercise 3.2, questions 1 to 10.", "10 days"),
                Arrays.asList("Science", "Read chapter 4 and answer the questions at its end.", "2 days")),
                Screens.rowTexts(homework));
    }

    @Test
    public void notificationsTurnedOffAskToOpenTheirSettings() {
        android.app.NotificationManager manager = (android.app.NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        // Notifications are switched off inside the start callback, after the backend reset and
        // before the splash screen starts, so the app sees them off from its first check.
        Dashboard dashboard = Screens.startApp(() -> shadowOf(manager).setNotificationsEnabled(false));
        // The returned list is not used; the call only waits until Home has loaded, by which point
        // the prompt has been shown.
        timeline(dashboard);
        androidx.appcompat.app.AlertDialog prompt = null;
        // Searches every dialog shown so far for one still showing with exactly this message; the
        // last match is kept.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView message = d.findViewById(android.R.id.message);
            if (d.isShowing() && message != null && message.getText().toString()
                    .equals("Turn on notifications to be told of important notices from the school."))
                prompt = (androidx.appcompat.app.AlertDialog) d;
        }
        while (nextStarted() != null) ;
        // The positive button should start the system's notification settings for this package.
        prompt.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.run(100);
        // Runs the looper for 100 ms first so the settings intent has been queued before it is
        // taken.
        Intent settings = nextStarted();
        assertEquals(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(dashboard.getPackageName(), settings.getStringExtra(android.provider.Settings.EXTRA_APP_PACKAGE));
    }
}
