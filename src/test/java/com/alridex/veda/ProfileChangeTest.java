/*
 * Sends a profile change request from the Profile screen: the edit icon opens a form dialog with
 * the request type preselected, the test types a description, adds one photo and submits. It then
 * waits for the confirmation AlertDialog and reads the backend's state to check that the newest
 * stored complaint carries the type, the message and exactly one uploaded file URL. Adding the
 * photo and listing the stored files reuse static helpers of ComplaintAppreciationTest.
 */
package com.alridex.veda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.activities.Dashboard;
import com.alridex.veda.activities.Profile;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.List;

import stub.backend.Backend;

/** Menu → Profile → the edit icon sends a profile change request (a complaint of type "Change Profile")
 *  with a photo uploaded to a signed URL. */
@RunWith(RobolectricTestRunner.class)
public class ProfileChangeTest {

    @Test
    public void requestsAProfileChangeWithAPhoto() throws IOException {
        Dashboard dashboard = AppRunner.logIn("ram.sharma", "ram@2024");
        AppRunner.openMenu(dashboard, dashboard.getString(R.string.profile));
        Profile profile = AppRunner.next(Profile.class, 10000);
        // The profile is given time to load before its edit icon is tapped.
        AppRunner.run(500);

        profile.findViewById(R.id.ivProfileEdit).performClick();
        AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
        Spinner type = form.findViewById(R.id.studentComplainSpinner);
        // The form opens with the sixth spinner entry chosen, without the test selecting it.
        assertEquals(5, type.getSelectedItemPosition()); // Change Profile
        ((EditText) form.findViewById(R.id.txt_description)).setText("Our new phone number is 9851098510.");
        ComplaintAppreciationTest.addPhoto(profile, form.findViewById(R.id.recycler_view_new_style), "new-photo.jpg");
        form.findViewById(R.id.btn_submit).performClick();

        // The form itself is an AlertDialog, so the wait also requires a newer dialog than the
        // form before reading the answer.
        AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() != form && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog() instanceof AlertDialog, 20000);
        Dialog answer = ShadowDialog.getLatestDialog();
        assertEquals("Your profile change request has been sent to the school.",
                ((TextView) answer.findViewById(android.R.id.message)).getText().toString());

        JsonArray complaints = JsonParser.parseString(Backend.state()).getAsJsonObject().getAsJsonArray("complaints");
        // The last stored complaint is taken to be the one just sent.
        JsonObject stored = complaints.get(complaints.size() - 1).getAsJsonObject();
        assertEquals("Change Profile", stored.get("complain_type").getAsString());
        assertEquals("Our new phone number is 9851098510.", stored.get("complain_msg").getAsString());
        List<String> files = ComplaintAppreciationTest.storedFiles(stored);
        assertEquals(1, files.size());
        // The photo is stored as a URL under the school's upload path, not as inline data.
        assertTrue(files.get(0).startsWith("https://www.school-portal.example/school/upload/file/"));
    }
}
