/*
 * Robolectric tests of the e-classroom, each logging in, opening MCQ from the menu and walking
 * chapter list → chapter description → exam or review. The results are checked against the stub
 * backend's stored JSON (eclassroom_submissions, uploads) as well as against the screens. The exam
 * and review screens are ViewPagers of fragments. part and page obtain a page's fragment from the
 * adapter, chooseAnswer taps an option row, and dialogMessage and clickDialog act on the latest
 * AlertDialog. Most steps are followed by AppRunner.run or waitFor so that layout and asynchronous
 * answers land before the next step reads views.
 */
package com.alridex.veda.exams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.AppRunner;
import com.alridex.veda.activities.Dashboard;
import com.alridex.veda.activities.MCQActivity;
import com.alridex.veda.activities.MCQChapterDescriptionActivity;
import com.alridex.veda.activities.MCQStartExamActivity;
import com.alridex.veda.eclassroom.MCQStartExamRevisedActivity;
import com.alridex.veda.mcq.MCQReviewActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.List;

import stub.backend.Backend;

/**
 * The e-classroom: the chapter list of the logged-in student's class from Menu → MCQ, a chapter's
 * description with its videos, the exam with objective and subjective answers (an image attached through the
 * signed-URL upload), the backend's marks, and the review of a taken exam.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp") // a phone's screen: the answers under a question's picture fit
public class EClassroomTest {

    /** The chapter list fetches its next page as soon as its last row shows: let that answer land (its progress
     *  dialog dismissed) before the test ends, or it arrives in the next test's start and dismisses a dead window. */
    @After
    public void letTheLastAnswerLand() {
        // Succeeds once the latest dialog is no longer a ProgressDialog or no longer showing,
        // waiting up to 10 s.
        AppRunner.waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog)
                || !ShadowDialog.getLatestDialog().isShowing(), 10000);
    }

    @Test
    public void takingAnExamStoresMarkedAnswersAndTheUploadedAttachment() throws IOException {
        // openMcq returns once the first page of chapters is in the list.
        MCQActivity list = openMcq();
        RecyclerView chapters = list.findViewById(R.id.chapterListRV);
        List<String> texts = AppRunner.visibleTexts(list);
        assertTrue(texts.toString(), texts.contains("Reported Speech") && texts.contains("Force and Motion"));
        // Row 1 is the chapter whose description lists the two gravity and motion videos checked
        // next.
        tapRow(chapters, 1);

        MCQChapterDescriptionActivity description = AppRunner.next(MCQChapterDescriptionActivity.class, 10000);
        RecyclerView videos = description.findViewById(R.id.rvYoutubeVideo);
        // The video list fills asynchronously; the test waits for exactly two entries, then runs
        // 200 ms so their rows are laid out before texts are read.
        AppRunner.waitFor(() -> videos.getAdapter().getItemCount() == 2, 10000);
        AppRunner.run(200);
        texts = AppRunner.visibleTexts(description);
        assertTrue(texts.toString(), texts.contains("Newton's Laws of Motion Explained") && texts.contains("What Is Gravity?"));
        description.findViewById(R.id.startButton).performClick();

        MCQStartExamRevisedActivity exam = AppRunner.next(MCQStartExamRevisedActivity.class, 10000);
        ViewPager parts = exam.findViewById(R.id.vpQuestionAnswer);
        // The exam pager gets its adapter only after the questions arrive, so the test waits for
        // it before reading tabs.
        AppRunner.waitFor(() -> parts.getAdapter() != null, 10000);
        AppRunner.run(300);
        // The tab label carries the count of objective questions, here 2.
        assertTrue(AppRunner.visibleTexts(exam).contains("Objective(2)"));
        // part gets tab 0's fragment without moving the outer pager; its inner pager holds one
        // page per objective question.
        ViewPager objective = part(parts, 0).getView().findViewById(R.id.vpObjectiveQuestionAnswer);
        // Chooses answer index 1 (the second option) of question 0.
        chooseAnswer(objective, 0, 1); // Newton: right
        page(objective, 0).getView().findViewById(R.id.btnNext).performClick();
        AppRunner.run(300);
        chooseAnswer(objective, 1, 2); // Gravity: right
        page(objective, 1).getView().findViewById(R.id.btnNext).performClick();
        AppRunner.run(200);
        // The confirmation appears only after Next on the last question, and it counts the
        // attempted questions.
        assertEquals("Attempted 2/2 question. Do you want to submit?", dialogMessage());
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        // Confirming sends the objective answers. The test waits until the backend holds a
        // submission for exam 301, then waits for the pager to move on to the subjective part at
        // index 1.
        AppRunner.waitFor(() -> submission("301") != null, 10000);
        AppRunner.waitFor(() -> parts.getCurrentItem() == 1, 5000);

        ViewPager subjective = part(parts, 1).getView().findViewById(R.id.vpSubjectiveQuestionAnswer);
        View answerPage = page(subjective, 0).getView();
        ((EditText) answerPage.findViewById(R.id.etAnswer)).setText("A book stays on the table until someone pushes it.");
        // The permissions are granted before the attach tap so the picker opens at once instead of
        // a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES);
        RecyclerView files = answerPage.findViewById(R.id.rvAnswer);
        // Row 0 of the answer's file list is the tile that opens the source dialog, where llimage
        // is the image option.
        files.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cardViewContainer).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.llimage).performClick();
        // The picker intent is read from the exam activity's own queue of started intents.
        Intent pick = shadowOf(exam).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_PICK_IMAGES, pick.getAction());
        File photo = new File(exam.getCacheDir(), "diagram.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write("a photo of the diagram".getBytes());
        }
        // Returns a small file written to the cache directory as the picker's result. After
        // processing, the file list has the picked image plus the add tile, making 2.
        shadowOf(exam).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        AppRunner.run(200);
        assertEquals(2, files.getAdapter().getItemCount());
        answerPage.findViewById(R.id.btnNext).performClick();
        assertEquals("Are you sure you want to submit this answer?", dialogMessage());
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        // Waits up to 15 s because this step also includes the upload before the subjective answer
        // is stored.
        AppRunner.waitFor(() -> submission("301").getAsJsonArray("subjective").size() == 1, 15000);

        JsonObject stored = submission("301");
        // The stored objective answers are compared as exact JSON, so both their order and the
        // chosen answer ids must match.
        assertEquals("[{\"question\":\"3011\",\"answer\":\"30112\"},{\"question\":\"3012\",\"answer\":\"30123\"}]",
                stored.getAsJsonArray("objective").toString());
        JsonObject answer = stored.getAsJsonArray("subjective").get(0).getAsJsonObject();
        assertEquals("A book stays on the table until someone pushes it.", answer.get("answer_text").getAsString());
        // The answer's file source is the upload's public URL. Matching it to an entry in uploads
        // ties the answer to the signed-URL upload, which must have a non-empty uploaded value and
        // a positive size.
        String source = answer.getAsJsonArray("file").get(0).getAsJsonObject().get("source").getAsString();
        JsonObject upload = null;
        for (var u : state().getAsJsonArray("uploads"))
            if (u.getAsJsonObject().get("public_url").getAsString().equals(source)) upload = u.getAsJsonObject();
        assertFalse(upload.get("uploaded").getAsString().isEmpty());
        assertTrue(upload.get("size").getAsInt() > 0); // the picture as the app compressed it

        // Finishing the exam and confirming returns to the chapter list, which shows the score.
        answerPage.findViewById(R.id.finishExam).performClick();
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        MCQActivity after = AppRunner.next(MCQActivity.class, 10000);
        AppRunner.waitFor(() -> AppRunner.visibleTexts(after).contains("50%"), 10000); // 5 of 10 points, the written answer not marked yet
    }

    /** A taken exam that allows a retest: its new answers replace the earlier ones (storeRetestData). */
    @Test
    public void aRetestReplacesTheEarlierAnswers() {
        MCQActivity list = openMcq();
        // Row 2 is a chapter already taken, so its start button offers a retest.
        tapRow(list.findViewById(R.id.chapterListRV), 2); // Fractions, taken before: 3022 answered wrong
        MCQChapterDescriptionActivity description = AppRunner.next(MCQChapterDescriptionActivity.class, 10000);
        description.findViewById(R.id.startButton).performClick(); // "Retest"

        MCQStartExamRevisedActivity exam = AppRunner.next(MCQStartExamRevisedActivity.class, 10000);
        ViewPager parts = exam.findViewById(R.id.vpQuestionAnswer);
        AppRunner.waitFor(() -> parts.getAdapter() != null, 10000);
        AppRunner.run(300);
        ViewPager objective = part(parts, 0).getView().findViewById(R.id.vpObjectiveQuestionAnswer);
        // One answer index per question, applied in order, each followed by Next.
        int[] choices = {0, 0, 1}; // 3/4, 2/3, two thirds: all right
        for (int q = 0; q < 3; q++) {
            chooseAnswer(objective, q, choices[q]);
            page(objective, q).getView().findViewById(R.id.btnNext).performClick();
            AppRunner.run(200);
        }
        assertEquals("Attempted 3/3 question. Do you want to submit?", dialogMessage());
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        // The backend's retests counter reaching 1 marks the retest as stored.
        AppRunner.waitFor(() -> submission("302").get("retests").getAsInt() == 1, 10000);
        // The objective array holds exactly the three new answers, so none of the earlier entries
        // remain.
        assertEquals("[{\"question\":\"3021\",\"answer\":\"30211\"},{\"question\":\"3022\",\"answer\":\"30221\"},"
                + "{\"question\":\"3023\",\"answer\":\"30232\"}]", submission("302").getAsJsonArray("objective").toString());
    }

    @Test
    public void reviewShowsTheChosenAndTheRightAnswerWithPoints() {
        MCQActivity list = openMcq();
        tapRow(list.findViewById(R.id.chapterListRV), 2); // Fractions, taken before
        MCQChapterDescriptionActivity description = AppRunner.next(MCQChapterDescriptionActivity.class, 10000);
        TextView start = description.findViewById(R.id.startButton);
        // A taken chapter's start button reads "Retest" instead of starting a first attempt.
        assertEquals("Retest", start.getText().toString());
        description.findViewById(R.id.reviewButton).performClick();

        MCQReviewActivity review = AppRunner.next(MCQReviewActivity.class, 10000);
        TextView total = review.findViewById(R.id.tvTotalObtainedPoints);
        // The total is filled asynchronously; the test waits for non-empty text, then lets the
        // pages lay out.
        AppRunner.waitFor(() -> total.getText().length() > 0, 10000);
        AppRunner.run(300);
        assertEquals("Total Points Obtained: 7/10", total.getText().toString());
        ViewPager questions = review.findViewById(R.id.vpQuestionAnswer);
        // page moves to the second question, index 1, so its fragment's view exists before it is
        // read.
        View second = page(questions, 1).getView(); // 3022: 3/5 chosen, 2/3 right
        assertEquals("Obtained Points: 0", ((TextView) second.findViewById(R.id.tvPoints)).getText().toString());
        RecyclerView answers = second.findViewById(R.id.rvAnswer);
        // Rows 0 and 1 are both ticked: the review marks the student's chosen answer and the right
        // answer together.
        assertTrue(((android.widget.CheckBox) answers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cbTick)).isChecked());
        assertTrue(((android.widget.CheckBox) answers.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cbTick)).isChecked());
    }

    /** The chapter list pages on scrolling and filters by attendance and subject (the sheet's Apply). */
    @Test
    public void theChapterListPagesAndFilters() {
        MCQActivity list = openMcq();
        RecyclerView chapters = list.findViewById(R.id.chapterListRV);
        // Row 0 is a chapter that starts tomorrow.
        tapRow(chapters, 0); // Reported Speech starts tomorrow: a countdown instead of Start
        MCQChapterDescriptionActivity future = AppRunner.next(MCQChapterDescriptionActivity.class, 10000);
        // Runs 1.2 s so the countdown has ticked at least once before its text is read.
        AppRunner.run(1200);
        assertTrue(((TextView) future.findViewById(R.id.examStartTimer)).getText().toString().startsWith("Exam starts in :"));
        assertFalse(future.findViewById(R.id.startButton).isShown());
        // Scrolling to position 2 shows the last row of the first page of 3, which fetches the
        // next page and brings the total to 6.
        chapters.scrollToPosition(2); // the last row of the first page (3) shows: the next one is fetched
        AppRunner.waitFor(() -> chapters.getAdapter().getItemCount() == 6, 10000);

        list.findViewById(R.id.filterSection).performClick();
        // The filter opens as a dialog sheet; running 300 ms lets its spinners fill.
        Dialog sheet = ShadowDialog.getLatestDialog();
        AppRunner.run(300);
        android.widget.Spinner filter = sheet.findViewById(R.id.filterSpinner);
        android.widget.Spinner subject = sheet.findViewById(R.id.subjectSpinner);
        // Position 1 of the filter spinner is the "Attended" option.
        filter.setSelection(1); // Attended
        int science = -1;
        // The subject is looked up by its text, so a change in the order of the subject list does
        // not matter.
        for (int i = 0; i < subject.getAdapter().getCount(); i++)
            if (subject.getAdapter().getItem(i).toString().equals("Science")) science = i;
        subject.setSelection(science);
        AppRunner.run(300);
        sheet.findViewById(R.id.applyFilter).performClick();
        // After Apply, only one chapter matches "Attended" together with "Science".
        AppRunner.waitFor(() -> chapters.getAdapter().getItemCount() == 1, 10000);
        AppRunner.run(300);
        List<String> texts = AppRunner.visibleTexts(list);
        assertTrue(texts.toString(), texts.contains("Living Things"));
        assertFalse(texts.toString(), texts.contains("Fractions") || texts.contains("Force and Motion"));
    }

    /** The server clock the list hands to a chapter keeps running while the list stays open past its ten-minute timer. */
    @Test
    public void theServerClockRunsOnWhileTheListStaysOpen() {
        MCQActivity list = openMcq();
        RecyclerView chapters = list.findViewById(R.id.chapterListRV);
        // Waits for both pages, since each page's answer sets the server clock; otherwise a late
        // answer could reset it during the test.
        AppRunner.waitFor(() -> chapters.getAdapter().getItemCount() == 6, 10000); // each page's answer sets the clock
        AppRunner.run(1000);
        tapRow(chapters, 0);
        // The chapter start is read from the list's queue without waiting for the activity, so
        // only its extra is used.
        long first = shadowOf(list).getNextStartedActivity().getLongExtra("serverUnixTime", 0);
        // Idles the main looper one second at a time for 660 s, past the list's ten-minute timer,
        // so each per-second tick runs in turn.
        for (int second = 0; second < 11 * 60; second++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tapRow(chapters, 0);
        long later = shadowOf(list).getNextStartedActivity().getLongExtra("serverUnixTime", 0);
        // The two clocks must differ by 660 s within 2 s.
        assertEquals(11 * 60, later - first, 2);
    }

    /** The older exam screen, which no code opens, started with the extras the chapter description sends
     *  (its subjective page is the revised screen's: only an exam of objective questions runs in it); its
     *  objective page's confirmed submit sends the answers. */
    @Test
    public void theOlderExamScreenSubmitsTheChaptersAnswers() {
        MCQActivity list = openMcq();
        RecyclerView chapters = list.findViewById(R.id.chapterListRV);
        // Row 3 is on the second page, so the test waits until more than three rows exist.
        AppRunner.waitFor(() -> chapters.getAdapter().getItemCount() > 3, 10000);
        tapRow(chapters, 3); // Light: objective questions only
        MCQChapterDescriptionActivity description = AppRunner.next(MCQChapterDescriptionActivity.class, 10000);
        description.findViewById(R.id.startButton).performClick();
        // The description starts the revised exam screen; its intent is taken from the queue so
        // its extras can be reused.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MCQStartExamRevisedActivity.class.getName(), sent.getComponent().getClassName());

        // Starts the older screen with an intent carrying the same extras the description sent.
        MCQStartExamActivity exam = AppRunner.start(MCQStartExamActivity.class,
                new Intent(description, MCQStartExamActivity.class).putExtras(sent.getExtras()));
        ViewPager parts = exam.findViewById(R.id.vpQuestionAnswer);
        AppRunner.waitFor(() -> parts.getAdapter() != null, 10000);
        AppRunner.run(300);
        List<String> texts = AppRunner.visibleTexts(exam);
        // The labels count 2 objective and 0 subjective questions for this chapter.
        assertTrue(texts.toString(), texts.contains("Objective(2)") && texts.contains("Subjective(0)"));
        ViewPager objective = part(parts, 0).getView().findViewById(R.id.vpObjectiveQuestionAnswer);
        View first = page(objective, 0).getView();
        assertEquals("1. Light bends when it passes from air into water. This is called",
                ((TextView) first.findViewById(R.id.tvDescription)).getText().toString());
        chooseAnswer(objective, 0, 1); // refraction
        first.findViewById(R.id.btnNext).performClick();
        AppRunner.run(300);
        chooseAnswer(objective, 1, 0); // laterally inverted
        page(objective, 1).getView().findViewById(R.id.btnNext).performClick();
        AppRunner.run(200);
        assertEquals("Attempted 2/2 question. Do you want to submit?", dialogMessage());
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        AppRunner.waitFor(() -> submission("307") != null, 10000);
        assertEquals("[{\"question\":\"3071\",\"answer\":\"30712\"},{\"question\":\"3072\",\"answer\":\"30721\"}]",
                submission("307").getAsJsonArray("objective").toString());
    }

    // ------------------------------------------------------------ helpers

    static MCQActivity openMcq() {
        // Logs in as the test student, opens MCQ from the menu and waits for the first chapters,
        // then runs 300 ms so their rows are laid out for tapRow.
        Dashboard dashboard = AppRunner.logIn("ram.sharma", "ram@2024");
        AppRunner.openMenu(dashboard, dashboard.getString(R.string.mcq));
        MCQActivity list = AppRunner.next(MCQActivity.class, 10000);
        RecyclerView chapters = list.findViewById(R.id.chapterListRV);
        AppRunner.waitFor(() -> chapters.getAdapter().getItemCount() > 0, 10000);
        AppRunner.run(300);
        return list;
    }

    static void tapRow(RecyclerView rv, int position) {
        // Scrolls first and runs 200 ms so the row's view holder exists before it is looked up by
        // position.
        rv.scrollToPosition(position);
        AppRunner.run(200);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static Fragment part(ViewPager pager, int i) {
        // Asks the adapter for the fragment at position i without moving the pager.
        return (Fragment) pager.getAdapter().instantiateItem(pager, i);
    }

    static Fragment page(ViewPager pager, int i) {
        // Moves the pager to page i without animation, then runs 200 ms so the fragment's view is
        // created before callers read it.
        pager.setCurrentItem(i, false);
        AppRunner.run(200);
        return (Fragment) pager.getAdapter().instantiateItem(pager, i);
    }

    static void chooseAnswer(ViewPager questions, int question, int answer) {
        RecyclerView answers = page(questions, question).getView().findViewById(R.id.rvAnswer);
        // Scrolls the option into view first, since an option row off screen has no view holder.
        answers.scrollToPosition(answer);
        AppRunner.run(200);
        answers.findViewHolderForAdapterPosition(answer).itemView.findViewById(R.id.parentLL).performClick();
        AppRunner.run(100);
    }

    static String dialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Reads the platform message view, which the test's AlertDialogs use for their text.
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    static void clickDialog(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        // Runs 200 ms after the click so the button's work starts before the next step.
        AppRunner.run(200);
    }

    static JsonObject state() {
        // Parses the stub backend's whole state on each call, so each result reflects the latest
        // stored data.
        return JsonParser.parseString(Backend.state()).getAsJsonObject();
    }

    /** ram.sharma's stored submission of an exam (exam_detail_id), or null. */
    static JsonObject submission(String examDetailId) {
        // Matches app_user_id 5001 together with the exam id. It returns null until a matching
        // submission exists, which the waitFor conditions treat as not yet stored.
        JsonArray all = state().getAsJsonArray("eclassroom_submissions");
        for (var s : all) {
            JsonObject o = s.getAsJsonObject();
            if (o.get("app_user_id").getAsString().equals("5001") && o.get("exam_detail_id").getAsString().equals(examDetailId))
                return o;
        }
        return null;
    }
}
