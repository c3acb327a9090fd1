/*
 * Robolectric tests for the result screens of the school-specific variants. Each test logs in
 * through AppRunner and starts its screen with an explicit intent from the Dashboard, skipping the
 * menu. It then waits for the list, clicks a row and reads the texts of the screen that opens
 * next. The signing and feedback tests go on to read Backend.state() and confirm what the server
 * stored; signing reuses ResultsTest.examResult. The PATs test writes a file where the fragment
 * looks for downloads. It hosts the fragment in a bare FragmentActivity and checks the intent it
 * starts. message() reads the text of whichever dialog was created last.
 */
package com.alridex.veda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.activities.Dashboard;
import com.alridex.veda.activities.ViewPdf_Offline;
import com.alridex.veda.school_meridian.MPRC;
import com.alridex.veda.school_meridian.MPRCTerminalResult;
import com.alridex.veda.school_meridian.MPRC_Detail;
import com.alridex.veda.school_meridian.PATs_Downloaded;
import com.alridex.veda.school_meridian.ParentDailyReport;
import com.alridex.veda.school_meridian.ReportCard;
import com.alridex.veda.school_meridian.ReportCardDetails;
import com.alridex.veda.school_meridian.ReportCard_Terminal;
import com.alridex.veda.school_xavier.Xavier_Result;
import com.alridex.veda.school_xavier.Xavier_Result_Detail;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.List;

import stub.backend.Backend;

/** The school variants' result screens, started the way their intents imply: the "meridian" report cards, MPRC,
 *  parents' daily report with feedback and PATs downloads, and the "xavier" results. */
@RunWith(RobolectricTestRunner.class)
public class SchoolVariantResultsTest {

    @Test
    public void meridianReportCardShowsGradesTheTerminalReportAndTakesTheSignature() {
        Dashboard dashboard = AppRunner.logIn("ram.sharma", "ram@2024");
        ReportCard reportCard = AppRunner.start(ReportCard.class, new Intent(dashboard, ReportCard.class));
        ListView exams = reportCard.findViewById(R.id.resultListView);
        // Waits on laid-out children, not the adapter count, because the clicks below pass
        // getChildAt rows.
        AppRunner.waitFor(() -> exams.getAdapter() != null && exams.getChildCount() == 3, 20000);

        // Row 1 is the Mid Term exam. The details screen is checked for that name.
        exams.performItemClick(exams.getChildAt(1), 1, 1);
        ReportCardDetails details = AppRunner.next(ReportCardDetails.class, 5000);
        List<String> texts = AppRunner.visibleTexts(details);
        // Mathematics 88 of 100: A, 3.6
        assertTrue(texts.toString(), texts.contains("Mid Term Examination") && texts.contains("Mathematics") && texts.contains("3.6"));
        // Signing works as on the plain results screen: the sign button opens a dialog that takes
        // the login password.
        details.findViewById(R.id.signNowBtn).performClick();
        Dialog sign = ShadowDialog.getLatestDialog();
        ((EditText) sign.findViewById(R.id.signPasswordET)).setText("ram@2024");
        sign.findViewById(R.id.submitBtn).performClick();
        AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 10000);
        // Checked right after the answer dialog appears. The button already reads as signed by
        // then.
        assertEquals(details.getString(R.string.signed), ((TextView) details.findViewById(R.id.signNowBtn)).getText().toString());
        assertEquals("1", ResultsTest.examResult("Mid Term Examination").get("parents_sign").getAsString());

        // Row 2 opens a different activity, ReportCard_Terminal, so the row decides which screen
        // follows.
        exams.performItemClick(exams.getChildAt(2), 2, 2);
        ReportCard_Terminal terminal = AppRunner.next(ReportCard_Terminal.class, 5000);
        texts = AppRunner.visibleTexts(terminal);
        // Nepali: 15, 18, 17, 14 of 25 each: B, B+, B, C+; 64 of 100: B
        assertTrue(texts.toString(), texts.contains("Nepali") && texts.contains("C+") && texts.contains("Class teacher's remarks"));
    }

    @Test
    public void mprcShowsThePeriodicCardsAndTheTerminalResult() {
        Dashboard dashboard = AppRunner.logIn("ram.sharma", "ram@2024");
        MPRC mprc = AppRunner.start(MPRC.class, new Intent(dashboard, MPRC.class));
        ListView list = mprc.findViewById(R.id.mprcListView);
        // Three periodic cards are expected before any row is clicked.
        AppRunner.waitFor(() -> list.getAdapter() != null && list.getChildCount() == 3, 20000);

        // Row 0 opens MPRC_Detail, while row 2 below opens MPRCTerminalResult.
        list.performItemClick(list.getChildAt(0), 0, 0);
        MPRC_Detail detail = AppRunner.next(MPRC_Detail.class, 5000);
        List<String> texts = AppRunner.visibleTexts(detail);
        assertTrue(texts.toString(), texts.contains("MPRC 1 (Baisakh)") && texts.contains("Unit 2") && texts.contains("Quick with mental sums."));

        list.performItemClick(list.getChildAt(2), 2, 2);
        MPRCTerminalResult terminal = AppRunner.next(MPRCTerminalResult.class, 5000);
        texts = AppRunner.visibleTexts(terminal);
        // Science: 70% then 70%: B+ in both MPRCs and in the final grade
        assertTrue(texts.toString(), texts.contains("Science") && texts.contains("B+") && texts.contains("-"));
    }

    @Test
    public void parentDailyReportShowsTheMonthsDaysAndSendsFeedback() {
        Dashboard dashboard = AppRunner.logIn("ram.sharma", "ram@2024");
        ParentDailyReport pdr = AppRunner.start(ParentDailyReport.class, new Intent(dashboard, ParentDailyReport.class));
        TabLayout days = pdr.findViewById(R.id.dayTabs);
        // Tabs appear only after the month's report arrives, so the test waits up to 20 s for at
        // least one.
        AppRunner.waitFor(() -> days.getTabCount() > 0, 20000);
        // The day of the month is padded to two digits, e.g. day 5 gives "05". The last tab must
        // be today.
        String today = String.format("%02d", LocalDate.now().getDayOfMonth());
        int last = days.getTabCount() - 1;
        assertEquals(today, days.getTabAt(last).getText().toString());
        ((ViewPager) pdr.findViewById(R.id.viewPager)).setCurrentItem(last);
        // Lets the selected page show before its texts are read.
        AppRunner.run(300);
        List<String> texts = AppRunner.visibleTexts(pdr);
        assertTrue(texts.toString(), texts.contains("Science") && texts.contains("Algebraic Expressions"));

        // an empty feedback is refused with the server's message, a written one is stored
        ViewPager pager = pdr.findViewById(R.id.viewPager);
        // Asks the pager's adapter for the fragment at the last position and uses its view, which
        // holds that day's feedback field and send button.
        android.view.View page = ((androidx.fragment.app.Fragment) pager.getAdapter().instantiateItem(pager, last)).getView();
        EditText feedback = page.findViewById(R.id.feedbackPdr);
        feedback.setText("");
        page.findViewById(R.id.sendBtn).performClick();
        AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 10000);
        // The refusal text comes from the server's answer, not from a check in the app.
        assertEquals("Please write your feedback.", message());
        // Dismissed so the next wait, which also needs isShowing, can be met only by the new
        // answer's dialog.
        ShadowDialog.getLatestDialog().dismiss();
        feedback.setText("Ram will finish the cell drawing tonight.");
        page.findViewById(R.id.sendBtn).performClick();
        AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing(), 10000);
        assertTrue(message(), message().startsWith("Thank you."));
        JsonObject report = null;
        // Looks for the report with id 1701. If none has it, report stays null and the assertion
        // below fails on it.
        for (JsonElement e : JsonParser.parseString(Backend.state()).getAsJsonObject().getAsJsonArray("parent_daily_reports"))
            if (e.getAsJsonObject().get("id").getAsString().equals("1701")) report = e.getAsJsonObject();
        // Feedback is stored per report as an object keyed by username.
        assertEquals("Ram will finish the cell drawing tonight.", report.getAsJsonObject("feedback").get("ram.sharma").getAsString());
    }

    @Test
    public void patsDownloadedListsTheDownloadedPatsAndOpensOne() throws Exception {
        Dashboard dashboard = AppRunner.logIn("ram.sharma", "ram@2024");
        // a PATs sheet saved where the app keeps them
        File dir = new File(dashboard.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                dashboard.getString(R.string.app_name) + File.separator + "Pats");
        // Creates the folder chain the fragment lists, which does not exist on a fresh test
        // device.
        dir.mkdirs();
        // Only four bytes, just enough to start like a PDF. The listing goes by the file, not by
        // its content.
        Files.write(new File(dir, "PATs English Unit 1.pdf").toPath(), new byte[]{'%', 'P', 'D', 'F'});

        // setup() drives the bare host activity through to resumed, so a fragment can be added to
        // its content view.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PATs_Downloaded pats = new PATs_Downloaded();
        // commitNow attaches the fragment at once, so its views exist before the lines below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, pats).commitNow();
        // Tells the fragment it is visible, as a ViewPager would when its page is shown.
        pats.setUserVisibleHint(true);
        AppRunner.run(200);
        GridView grid = host.findViewById(R.id.downloadedGridView);
        // One saved file gives one grid item.
        assertEquals(1, grid.getAdapter().getCount());
        // The shown title is the file name without ".pdf".
        assertTrue(AppRunner.visibleTexts(host).contains("PATs English Unit 1"));

        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // The host's shadow records the intent without starting the activity.
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(ViewPdf_Offline.class.getName(), open.getComponent().getClassName());
        // The viewer gets the file's absolute path in the pdfPath extra.
        assertEquals(new File(dir, "PATs English Unit 1.pdf").getAbsolutePath(), open.getStringExtra("pdfPath"));
    }

    @Test
    public void xavierResultsShowTheExamsAndTheirMarks() {
        Dashboard dashboard = AppRunner.logIn("ram.sharma", "ram@2024");
        Xavier_Result result = AppRunner.start(Xavier_Result.class, new Intent(dashboard, Xavier_Result.class));
        ListView exams = result.findViewById(R.id.resultListView);
        // Waits for three laid-out rows before checking for the first exam's name.
        AppRunner.waitFor(() -> exams.getAdapter() != null && exams.getChildCount() == 3, 20000);
        assertTrue(AppRunner.visibleTexts(result).contains("First Terminal Examination"));

        exams.performItemClick(exams.getChildAt(0), 0, 0);
        Xavier_Result_Detail detail = AppRunner.next(Xavier_Result_Detail.class, 5000);
        List<String> texts = AppRunner.visibleTexts(detail);
        // 322 of 450
        assertTrue(texts.toString(), texts.contains("First Terminal Examination") && texts.contains("322")
                && texts.contains("71.56") && texts.contains("Passed") && texts.contains(detail.getString(R.string.signed)));
    }

    private static String message() {
        // Assumes the latest dialog has a message view. An AlertDialog has one, and the callers
        // wait for one first.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }
}
