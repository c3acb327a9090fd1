/*
 * Drives the records and documents screens after logging in, clicking their rows and checking both
 * what is shown and what the stub backend stored. The records test accepts one record, rejects
 * another after scrolling the category list, tries an empty remark before a written one, then
 * reads the stored records back by id and switches to the merits tab. The documents test clicks
 * two document rows and checks which viewer each one started and the file address it was given.
 * The view helpers search the window's view tree for a shown TextView, then climb from it to the
 * enclosing card or row.
 */
package com.alridex.veda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.activities.Dashboard;
import com.alridex.veda.activities.FullImage_Single;
import com.alridex.veda.activities.ViewPDF;
import com.alridex.veda.documents.DocumentActivity;
import com.alridex.veda.records.RecordsActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stub.backend.Backend;

/** Records, answered and remarked on, and merits; the student's documents. */
@RunWith(RobolectricTestRunner.class)
public class RecordsDocumentsTest {

    @Test
    public void recordsAreAcceptedRejectedAndRemarkedAndMeritsListed() {
        Dashboard dashboard = AppRunner.logIn("ram.sharma", "ram@2024");
        AppRunner.openMenu(dashboard, "Records");
        RecordsActivity records = AppRunner.next(RecordsActivity.class, 10000);
        // Waiting for the "Discipline" header makes sure the list has loaded before any card is
        // looked up.
        AppRunner.waitFor(() -> AppRunner.visibleTexts(records).contains("Discipline"), 20000);

        View late = card(records, "Incident: Late to the morning assembly three times this week.");
        late.findViewById(R.id.acceptTv).performClick();
        AppRunner.waitFor(() -> "Record accepted.".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // The card is looked up again on every poll, because the view found before the click may
        // no longer be the one on screen.
        AppRunner.waitFor(() -> "Accepted".contentEquals(((TextView) card(records,
                "Incident: Late to the morning assembly three times this week.").findViewById(R.id.acceptTv)).getText()), 5000);
        late = card(records, "Incident: Late to the morning assembly three times this week.");
        // Once a record is accepted, its reject action is hidden.
        assertEquals(View.GONE, late.findViewById(R.id.rejectTv).getVisibility());

        RecyclerView categories = records.findViewById(R.id.rv_recordList);
        // The race record is in the second category, and find only matches shown views, so the
        // list is scrolled and laid out first.
        categories.scrollToPosition(1);
        AppRunner.run(200);
        View race = card(records, "Achievement: First place in the 200 m race.");
        race.findViewById(R.id.rejectTv).performClick();
        AppRunner.waitFor(() -> "Record rejected.".equals(ShadowToast.getTextOfLatestToast()), 10000);

        categories.scrollToPosition(0);
        AppRunner.run(200);
        // a remark: an empty one is refused with the server's message, a written one is stored and shown
        card(records, "Incident: Late to the morning assembly three times this week.").findViewById(R.id.addRemarksTv).performClick();
        Dialog remark = ShadowDialog.getLatestDialog();
        // Done is clicked with the caption still empty.
        remark.findViewById(R.id.btnDone).performClick();
        AppRunner.waitFor(() -> "Please write your remarks.".equals(ShadowToast.getTextOfLatestToast()), 10000);
        card(records, "Incident: Late to the morning assembly three times this week.").findViewById(R.id.addRemarksTv).performClick();
        remark = ShadowDialog.getLatestDialog();
        ((EditText) remark.findViewById(R.id.etCaption)).setText("I missed the bus, sorry.");
        remark.findViewById(R.id.btnDone).performClick();
        AppRunner.waitFor(() -> AppRunner.visibleTexts(records).contains("Remarks : I missed the bus, sorry."), 10000);

        // The backend keeps the accept as "1" and the remark on record 3101, and the rejection
        // shows up as the status name on record 3103.
        JsonObject stored = record("3101");
        assertEquals("1", stored.get("accepted").getAsString());
        assertEquals("I missed the bus, sorry.", stored.get("student_remarks").getAsString());
        assertEquals("Rejected", record("3103").get("accepted_status_name").getAsString());

        ((TabLayout) records.findViewById(R.id.tlRecords)).getTabAt(1).select();
        AppRunner.run(300);
        List<String> texts = AppRunner.visibleTexts(records);
        // The on-screen texts are the assertion message, so a failure shows what was visible.
        assertTrue(texts.toString(), texts.contains("Remarks: Won the 200 m race for Everest House.")
                && texts.contains("Demerit") && texts.contains("Points: -2"));
    }

    @Test
    public void documentsListTheFilesAndOpenThem() {
        Dashboard dashboard = AppRunner.logIn("ram.sharma", "ram@2024");
        AppRunner.openMenu(dashboard, "Documents");
        DocumentActivity documents = AppRunner.next(DocumentActivity.class, 10000);
        AppRunner.waitFor(() -> AppRunner.visibleTexts(documents).contains("Birth Certificate"), 20000);
        List<String> texts = AppRunner.visibleTexts(documents);
        // One document has remarks, and the other shows the fallback text.
        assertTrue(texts.toString(), texts.contains("Remarks: Verified by the office.") && texts.contains("Remarks: not available"));

        // The click goes to the row layout around the title, not to the title's TextView.
        parentWithId(find(documents.getWindow().getDecorView(), "Birth Certificate"), R.id.parentLayoutLL).performClick();
        // getNextStartedActivity returns the intent that the click started.
        Intent pdf = shadowOf(documents).getNextStartedActivity();
        assertEquals(ViewPDF.class.getName(), pdf.getComponent().getClassName());
        assertEquals("https://www.school-portal.example/school/files/ram-birth-certificate.pdf", pdf.getStringExtra("pdfPath"));

        parentWithId(find(documents.getWindow().getDecorView(), "Passport Photo"), R.id.parentLayoutLL).performClick();
        Intent photo = shadowOf(documents).getNextStartedActivity();
        assertEquals(FullImage_Single.class.getName(), photo.getComponent().getClassName());
        assertEquals("https://www.school-portal.example/school/files/ram-photo.jpg", photo.getStringExtra("imageURL"));
    }

    /**
     * Parses the backend state again on each call and compares ids as strings; it throws
     * AssertionError if there is no record with that id.
     */
    private static JsonObject record(String id) {
        for (JsonElement e : JsonParser.parseString(Backend.state()).getAsJsonObject().getAsJsonArray("student_records"))
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        throw new AssertionError("no record " + id);
    }

    /** The record card showing that description. */
    private static View card(RecordsActivity records, String description) {
        // Climbs the parents from the matching text until it reaches a CardView.
        View v = find(records.getWindow().getDecorView(), description);
        while (!(v instanceof CardView)) v = (View) v.getParent();
        return v;
    }

    /**
     * Returns v itself if it already has the id; otherwise climbs its parents.
     */
    private static View parentWithId(View v, int id) {
        while (v.getId() != id) v = (View) v.getParent();
        return v;
    }

    /**
     * Depth-first and in child order, so the first match wins; a TextView matches only if its text
     * is equal and it is shown.
     */
    private static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // findOrNull makes a miss in one child move on to the next child instead of ending
                // the whole search.
                View found = findOrNull(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        // Reached only when neither this view nor any of its descendants matches.
        throw new AssertionError("no view showing " + text);
    }

    private static View findOrNull(View root, String text) {
        try {
            // Turns find's AssertionError into null so callers can try the next branch.
            return find(root, text);
        } catch (AssertionError e) {
            return null;
        }
    }
}
