/*
 * Tests the leave note screen for a logged-in student, checking the list's rows and the backend's
 * leave_notes. openLeaveNotes returns once the student's two seeded notes are shown, and notesOf
 * filters the stored notes to one student in stored order. The form and alert helpers come from
 * ComplaintAppreciationTest: openForm opens the new-note dialog, waitForAlert returns the alert
 * that answers a send, and addPhoto attaches a picture. The list shows the newest note at row 0,
 * while storage adds it at index 2.
 */
package com.alridex.veda;

import static com.alridex.veda.ComplaintAppreciationTest.message;
import static com.alridex.veda.ComplaintAppreciationTest.openForm;
import static com.alridex.veda.ComplaintAppreciationTest.rowText;
import static com.alridex.veda.ComplaintAppreciationTest.waitForAlert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.activities.AbsentNote;
import com.alridex.veda.activities.Dashboard;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.time.LocalDate;
import java.util.List;

import stub.backend.Backend;

/** Menu → Leave note shows the student's notes with their approval state; Add new sends a note with dates and
 *  a photo (uploaded to a signed URL) and the list shows it next. */
@RunWith(RobolectricTestRunner.class)
public class LeaveNoteTest {

    /**
     * Returns only once exactly two rows are present, so later row positions match the two seeded
     * notes.
     */
    private static AbsentNote openLeaveNotes() {
        Dashboard dashboard = AppRunner.logIn("ram.sharma", "ram@2024");
        AppRunner.openMenu(dashboard, dashboard.getString(R.string.leaveNote));
        AbsentNote screen = AppRunner.next(AbsentNote.class, 10000);
        RecyclerView list = screen.findViewById(R.id.absent_note_list);
        AppRunner.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2, 20000);
        AppRunner.run(200);
        return screen;
    }


    /**
     * Builds a new array holding only that student's notes, in backend order; other students'
     * notes are skipped.
     */
    private static JsonArray notesOf(String username) {
        JsonArray mine = new JsonArray();
        for (var n : JsonParser.parseString(Backend.state()).getAsJsonObject().getAsJsonArray("leave_notes"))
            if (n.getAsJsonObject().get("student").getAsString().equals(username)) mine.add(n);
        return mine;
    }

    @Test
    public void sendsALeaveNoteWithAPhotoAndSeesItPending() throws IOException {
        AbsentNote screen = openLeaveNotes();
        RecyclerView list = screen.findViewById(R.id.absent_note_list);
        assertEquals("Family wedding", rowText(list, 0, R.id.cause));
        // A declined note also shows its reason in declined_because.
        assertEquals("Declined", rowText(list, 0, R.id.approveStatus));
        assertEquals("The unit tests run that week; please attend school.", rowText(list, 0, R.id.declined_because));
        assertEquals("Sick", rowText(list, 1, R.id.cause));
        assertEquals("Accepted", rowText(list, 1, R.id.approveStatus));

        AlertDialog form = openForm(screen);
        ((EditText) form.findViewById(R.id.cause)).setText("sick");
        ((EditText) form.findViewById(R.id.details)).setText("I sprained my ankle at football practice.");
        ((Spinner) form.findViewById(R.id.from_date)).setSelection(2); // today + 1
        ((Spinner) form.findViewById(R.id.to_date)).setSelection(3);   // today + 2
        // Attaches a picture through the shared helper to the form's photo list.
        ComplaintAppreciationTest.addPhoto(screen, form.findViewById(R.id.recycler_view_new_style), "doctor-note.jpg");
        form.findViewById(R.id.send).performClick();

        AlertDialog answer = waitForAlert(form);
        assertEquals("Your leave note has been sent to the school.", message(answer));
        // Confirming the answer refreshes the list, which the test waits to see grow to three
        // rows.
        answer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRunner.waitFor(() -> list.getAdapter().getItemCount() == 3, 20000);
        AppRunner.run(200);
        // The cause was typed as sick and shows as Sick, with a capital first letter.
        assertEquals("Sick", rowText(list, 0, R.id.cause));
        assertEquals("I sprained my ankle at football practice.", rowText(list, 0, R.id.details));
        assertEquals("Pending", rowText(list, 0, R.id.approveStatus));
        // The note runs from today + 1 to today + 2, and counting both ends gives 2 days.
        assertTrue(rowText(list, 0, R.id.date).endsWith("(2 days)"));
        // the older notes keep their remarks in the refreshed list
        assertEquals("Declined", rowText(list, 1, R.id.approveStatus));
        assertEquals("The unit tests run that week; please attend school.", rowText(list, 1, R.id.declined_because));

        // The new note is at index 2, after the student's two earlier notes.
        JsonObject stored = notesOf("ram.sharma").get(2).getAsJsonObject();
        assertEquals(LocalDate.now().plusDays(1).toString(), stored.get("absent_from").getAsString());
        assertEquals(LocalDate.now().plusDays(2).toString(), stored.get("absent_to").getAsString());
        List<String> files = ComplaintAppreciationTest.storedFiles(stored);
        assertEquals(1, files.size());
        // The stored photo is the upload address, not the local file name.
        assertTrue(files.get(0).startsWith("https://www.school-portal.example/school/upload/file/"));
    }

    @Test
    public void aFirstLeaveNoteReplacesThePlaceholderInTheList() {
        Dashboard dashboard = AppRunner.logIn("ram.sharma", "ram@2024");
        // Emptying the notes before the menu opens makes the first load find none, so the
        // placeholder shows and the list is hidden.
        Backend.set("leave_notes", "[]"); // no note sent before
        AppRunner.openMenu(dashboard, dashboard.getString(R.string.leaveNote));
        AbsentNote screen = AppRunner.next(AbsentNote.class, 10000);
        RecyclerView list = screen.findViewById(R.id.absent_note_list);
        View placeholder = screen.findViewById(R.id.no_data_placeholder);
        AppRunner.waitFor(placeholder::isShown, 20000);
        assertEquals(View.GONE, list.getVisibility());

        AlertDialog form = openForm(screen);
        ((EditText) form.findViewById(R.id.cause)).setText("fever");
        ((EditText) form.findViewById(R.id.details)).setText("I have a high fever since last night.");
        ((Spinner) form.findViewById(R.id.from_date)).setSelection(1); // today
        ((Spinner) form.findViewById(R.id.to_date)).setSelection(1);
        form.findViewById(R.id.send).performClick();
        AlertDialog answer = waitForAlert(form);
        assertEquals("Your leave note has been sent to the school.", message(answer));
        answer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Checks for an adapter too, since the list had shown nothing before this send.
        AppRunner.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1, 20000);
        AppRunner.run(200);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertFalse(placeholder.isShown());
        // The cause was typed as fever and shows as Fever.
        assertEquals("Fever", rowText(list, 0, R.id.cause));
        assertEquals("Pending", rowText(list, 0, R.id.approveStatus));
    }

    @Test
    public void aFormWithoutTextOrDatesOrWithTheEndBeforeTheStartIsNotStored() {
        AbsentNote screen = openLeaveNotes();
        AlertDialog form = openForm(screen);

        // With cause and details empty, sending is refused with the writeAllDetails string.
        form.findViewById(R.id.send).performClick();
        AlertDialog alert = waitForAlert(form);
        assertEquals(screen.getString(R.string.writeAllDetails), message(alert));
        alert.dismiss();

        ((EditText) form.findViewById(R.id.cause)).setText("sick");
        ((EditText) form.findViewById(R.id.details)).setText("Fever.");
        // Both spinners are still at position 0, before today's entry at 1, so the dates count as
        // unchosen.
        form.findViewById(R.id.send).performClick();
        alert = waitForAlert(form);
        assertEquals("Please select the dates", message(alert));
        alert.dismiss();

        ((Spinner) form.findViewById(R.id.from_date)).setSelection(3);
        ((Spinner) form.findViewById(R.id.to_date)).setSelection(1);
        // The start is set to today + 2 (position 3) and the end to today (position 1), so the
        // leave ends before it starts.
        form.findViewById(R.id.send).performClick();
        alert = waitForAlert(form);
        assertEquals("The leave can't end before it starts.", message(alert));
        // Still only the two seeded notes: none of the three refused sends was stored.
        assertEquals(2, notesOf("ram.sharma").size());
        assertFalse(screen.isFinishing());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.absent_note_list).getVisibility());
    }
}
