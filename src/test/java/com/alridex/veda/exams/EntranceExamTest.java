/*
 * Drives the online entrance exam through the running app, as a candidate would. openEntrance goes
 * from the login screen to the info screen, and verify fills in and submits the registration
 * number and email. The success test then walks the three timed questions page by page. After the
 * thank-you screen appears, it reads the backend's recorded state through EClassroomTest.state().
 * The refusal test checks only the toast and that no candidate details were shown.
 */
package com.alridex.veda.exams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.AppRunner;
import com.alridex.veda.activities.LogIn;
import com.alridex.veda.entrance_exam.ui.exam.EntranceExamBaseActivity;
import com.alridex.veda.entrance_exam.ui.exam.EntranceExamThankYouActivity;
import com.alridex.veda.entrance_exam.ui.login.EntranceExamInfoActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The online entrance exam from LogIn → Entrance exam: the registration number and email are verified,
 * the candidate's timed question set is answered page by page, the backend stores and marks the answers, and the
 * thank-you screen follows; a wrong registration number is refused with the backend's message.
 */
@RunWith(RobolectricTestRunner.class)
public class EntranceExamTest {

    /**
     * Each screen is awaited for up to ten seconds. The caller gets the info screen before
     * anything is entered, which is what verify expects.
     */
    static EntranceExamInfoActivity openEntrance() {
        AppRunner.startApp();
        LogIn logIn = AppRunner.next(LogIn.class, 10000);
        logIn.findViewById(R.id.entranceExam).performClick();
        return AppRunner.next(EntranceExamInfoActivity.class, 10000);
    }

    static void verify(EntranceExamInfoActivity info, String registrationNo, String email) {
        ((TextView) info.findViewById(R.id.entranceCode)).setText(registrationNo);
        ((TextView) info.findViewById(R.id.username)).setText(email);
        // Clearing earlier toasts means a later getTextOfLatestToast returns only what this submit
        // produced. The wrong-number test's wait for a non-null toast depends on this.
        ShadowToast.reset();
        info.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void aCandidateTakesTheTimedSetAndTheAnswersAreStored() {
        EntranceExamInfoActivity info = openEntrance();
        verify(info, "ENT-2081-0042", "aarav.kc@mail.example");
        // The studentName view exists only after a successful verification, so its appearance
        // marks the reply as handled. The refusal test asserts its absence instead.
        AppRunner.waitFor(() -> info.findViewById(R.id.studentName) != null, 10000);
        AppRunner.run(200);
        List<String> texts = AppRunner.visibleTexts(info);
        assertTrue(texts.toString(), texts.contains("Aarav KC") && texts.contains("Registration No. : ENT-2081-0042"));
        info.findViewById(R.id.startExam).performClick();

        EntranceExamBaseActivity exam = AppRunner.next(EntranceExamBaseActivity.class, 10000);
        ViewPager questions = exam.findViewById(R.id.vpEntranceObjective);
        AppRunner.waitFor(() -> questions.getAdapter() != null, 10000);
        AppRunner.run(200);
        TextView timer = exam.findViewById(R.id.tvTimer);
        // Both 00:19: and 00:20: are accepted, so a clock tick between loading the set and reading
        // the timer does not fail the check.
        assertTrue(timer.getText().toString(), timer.getText().toString().startsWith("00:19:") || timer.getText().toString().startsWith("00:20:"));
        int[] choices = {1, 1, 0}; // Jupiter, 144, Hexagon
        for (int q = 0; q < 3; q++) {
            questions.setCurrentItem(q, false);
            AppRunner.run(200);
            // The adapter is asked for the fragment at position q after the page was made current
            // and given time to lay out. Without that time its view could still be missing.
            Fragment page = (Fragment) questions.getAdapter().instantiateItem(questions, q);
            RecyclerView answers = page.getView().findViewById(R.id.rvAnswer);
            // findViewHolderForAdapterPosition returns a holder only for a bound row, which is why
            // the list must already be laid out here.
            answers.findViewHolderForAdapterPosition(choices[q]).itemView.performClick();
            AppRunner.run(100);
            page.getView().findViewById(R.id.btnNext).performClick();
            AppRunner.run(100);
        }
        // The Next click on the last question ends the exam. Reaching the thank-you screen is what
        // makes the stored result safe to read.
        AppRunner.next(EntranceExamThankYouActivity.class, 10000);
        JsonObject result = EClassroomTest.state().getAsJsonArray("entrance_exam_results").get(0).getAsJsonObject();
        assertEquals("ENT-2081-0042", result.get("registration_no").getAsString());
        // The chosen positions 1, 1 and 0 are expected as answer ids 71012, 71022 and 71031, in
        // question order.
        assertEquals("[{\"question_id\":\"7101\",\"answer_id\":\"71012\"},{\"question_id\":\"7102\",\"answer_id\":\"71022\"},"
                + "{\"question_id\":\"7103\",\"answer_id\":\"71031\"}]", result.getAsJsonArray("answers").toString());
        // All three answers are expected to be marked correct, giving a score of 3.
        assertEquals(3, result.get("score").getAsInt());
    }

    @Test
    public void aWrongRegistrationNumberIsRefused() {
        EntranceExamInfoActivity info = openEntrance();
        verify(info, "ENT-2081-9999", "aarav.kc@mail.example");
        AppRunner.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
        assertEquals("Invalid registration number.", ShadowToast.getTextOfLatestToast());
        // No candidate details were loaded after the refusal.
        assertNull(info.findViewById(R.id.studentName));
    }
}
