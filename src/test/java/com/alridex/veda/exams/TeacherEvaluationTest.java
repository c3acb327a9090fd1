/*
 * Exercises teacher evaluation, started directly by intent after a student logs in, against a
 * scripted backend. The first test is refused while the school restricts the feature. Backend.set
 * then lifts the restriction, the form is filled in and submitted through the confirmation dialog,
 * and the stored record is checked. The screen must then re-read the form and show the saved
 * answer ticked. The second test checks that a tick survives a pause and resume. page is shared by
 * both tests to reach a question's view.
 */
package com.alridex.veda.exams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.AppRunner;
import com.alridex.veda.activities.Dashboard;
import com.alridex.veda.teacherevaluation.TeacherEvaluationActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stub.backend.Backend;

/**
 * Teacher evaluation, which no menu item opens: started as its intent implies (no extras) by a logged-in
 * student. A school that restricts the feature gets the backend's refusal; once it has it, the teachers of the
 * student's class with their subjects, the form of the chosen one, the answers stored by the backend and ticked
 * again on the next read.
 */
@RunWith(RobolectricTestRunner.class)
public class TeacherEvaluationTest {

    @Test
    public void aStudentEvaluatesATeacherAndSeesTheChoicesAgain() {
        // Logging in first gives the activity a signed-in student, since it is started with no
        // extras.
        Dashboard dashboard = AppRunner.logIn("ram.sharma", "ram@2024");
        // the school's restricted features name teacher_evaluation: the list is refused
        ShadowToast.reset();
        // This start happens before Backend.set, while the restricted features still name the
        // feature. The refusal toast and the empty placeholder are expected here.
        TeacherEvaluationActivity refused = AppRunner.start(TeacherEvaluationActivity.class,
                new Intent(dashboard, TeacherEvaluationActivity.class));
        AppRunner.waitFor(() -> refused.findViewById(R.id.no_data_placeholder).isShown(), 10000);
        assertEquals("Teacher evaluation is not available for your school.", ShadowToast.getTextOfLatestToast());
        assertTrue(AppRunner.visibleTexts(refused).contains("No teachers"));
        // Finishing the refused screen keeps it from being picked up by the next start.
        refused.finish();

        Backend.set("school/restricted_features", "[]"); // the school takes the feature
        TeacherEvaluationActivity screen = AppRunner.start(TeacherEvaluationActivity.class,
                new Intent(dashboard, TeacherEvaluationActivity.class));
        Spinner teachers = screen.findViewById(R.id.teacherListSpinner);
        ViewPager questions = screen.findViewById(R.id.teacherEvaluationVP);
        // Waiting for a three-page adapter shows that both the teacher list and the chosen
        // teacher's form have loaded. The wait is longer here because two requests chain.
        AppRunner.waitFor(() -> questions.getAdapter() != null && questions.getAdapter().getCount() == 3, 15000);
        // Only the two teachers of the student's class are listed, each shown as name-(subject).
        assertEquals(2, teachers.getAdapter().getCount()); // class 8: Science and Health and PE
        assertEquals("Sunita Shrestha-(Science)", teachers.getAdapter().getItem(0).toString());
        assertEquals("Bikram Tamang-(Health and PE)", teachers.getAdapter().getItem(1).toString());

        int[] choices = {0, 1, 0};
        for (int q = 0; q < 3; q++) {
            RecyclerView answers = page(questions, q).findViewById(R.id.rvAnswer);
            // The click goes to the parentLL child rather than the row itself, so that is the view
            // whose click ticks the answer.
            answers.findViewHolderForAdapterPosition(choices[q]).itemView.findViewById(R.id.parentLL).performClick();
            AppRunner.run(100);
            // On the last question this Next opens the submit confirmation instead of another
            // page.
            page(questions, q).findViewById(R.id.btnNext).performClick();
            AppRunner.run(200);
        }
        assertEquals("Do you want to submit?", EClassroomTest.dialogMessage());
        // The current adapter is kept so that a later wait can detect the form being rebuilt after
        // submission.
        Object firstForm = questions.getAdapter();
        ShadowToast.reset();
        EClassroomTest.clickDialog(DialogInterface.BUTTON_POSITIVE);
        AppRunner.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
        assertEquals("Thank you. Your evaluation has been submitted.", ShadowToast.getTextOfLatestToast());

        // The test made no spinner selection, so the stored evaluation is for the screen's default
        // teacher. The test expects T11 with subject 11.
        JsonObject stored = EClassroomTest.state().getAsJsonArray("teacher_evaluations").get(0).getAsJsonObject();
        assertEquals("T11", stored.get("teacher_user_id").getAsString());
        assertEquals("11", stored.get("subject_id").getAsString());
        // The expected ids 1, 2 and 1 line up with the chosen positions 0, 1 and 0.
        assertEquals("[{\"question_id\":\"8101\",\"answer_id\":\"1\"},{\"question_id\":\"8102\",\"answer_id\":\"2\"},"
                + "{\"question_id\":\"8201\",\"answer_id\":\"1\"}]", stored.getAsJsonArray("answers").toString());

        // the form is read again: the second question's stored answer is ticked
        AppRunner.waitFor(() -> questions.getAdapter() != firstForm, 10000);
        // Extra time lets the rebuilt pages lay out before their rows are looked up.
        AppRunner.run(300);
        RecyclerView second = page(questions, 1).findViewById(R.id.rvAnswer);
        // After the re-read, only the stored choice, position 1 of the second question, is ticked.
        assertTrue(((CheckBox) second.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cbTick)).isChecked());
        assertTrue(!((CheckBox) second.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cbTick)).isChecked());
    }

    @Test
    public void anAnswerTickedBeforeTheScreenPausesIsStillTickedWhenItResumes() {
        Dashboard dashboard = AppRunner.logIn("ram.sharma", "ram@2024");
        Backend.set("school/restricted_features", "[]");
        // setup() carries the activity through create, start and resume. The controller is kept so
        // that the test can drive pause and resume itself.
        ActivityController<TeacherEvaluationActivity> controller = Robolectric.buildActivity(
                TeacherEvaluationActivity.class, new Intent(dashboard, TeacherEvaluationActivity.class)).setup();
        ViewPager questions = controller.get().findViewById(R.id.teacherEvaluationVP);
        AppRunner.waitFor(() -> questions.getAdapter() != null && questions.getAdapter().getCount() == 3, 15000);
        RecyclerView answers = page(questions, 0).findViewById(R.id.rvAnswer);
        answers.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.parentLL).performClick();
        AppRunner.run(100);

        // The lifecycle is driven by hand so that any reload done on resume has a chance to clear
        // the tick.
        controller.pause().resume(); // e.g. a call or a dialog over the screen
        // Two seconds allows a reload triggered by the resume to finish before the check.
        AppRunner.run(2000);
        // The page is fetched again because a reload may have replaced the first list's views.
        RecyclerView again = page(questions, 0).findViewById(R.id.rvAnswer);
        assertTrue(((CheckBox) again.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cbTick)).isChecked());
    }

    /**
     * Makes page i current without animation and lets it lay out, then returns the fragment's
     * view. That view can be missing until the page has been laid out.
     */
    static android.view.View page(ViewPager pager, int i) {
        pager.setCurrentItem(i, false);
        AppRunner.run(200);
        return ((Fragment) pager.getAdapter().instantiateItem(pager, i)).getView();
    }
}
