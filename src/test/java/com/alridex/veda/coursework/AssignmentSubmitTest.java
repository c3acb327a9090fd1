/*
 * Exercises the assignment detail screen against the stub backend, reaching it through
 * AssignmentTest.openAssignments and Screens.open, which leave the list activity in the static
 * field list so that results can be handed back to it. The helpers write real files into the app's
 * files folder, tap the Add File cell and a choice in the chooser, and then feed the picker's
 * answer back with receiveResult under the request the screen started. Outcomes are checked on
 * screen, in toasts and dialogs, and in the backend's assignment_submissions JSON; uploaded files
 * are fetched back through their stored URLs and compared byte for byte. Each test shuts its
 * ActivityController down through pause, stop and destroy.
 */
package com.alridex.veda.coursework;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.AppRunner;
import com.alridex.veda.Utilities.CustomAlertDialog;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.activities.Dashboard;
import com.alridex.veda.activities.ViewPDF;
import com.alridex.veda.assignments.AssignmentActivity;
import com.alridex.veda.assignments.AssignmentSubmitActivity;
import com.alridex.veda.helper.CustomCameraActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;

import stub.backend.Backend;

/** An assignment opened from the list shows its files and takes an answer: files picked on the phone go up
 *  through the signed URLs the backend hands out (awsVeda/getSignedUrl, then PUT), the answer is submitted
 *  (submitAssignmentV2), and a later list shows it; a submitted file's caption can be changed and a file deleted. */
@RunWith(RobolectricTestRunner.class)
public class AssignmentSubmitTest {

    /**
     * Each openAssignment call replaces this field; the tests finish the list between openings and
     * hand the submit screen's result to it, so it always holds the most recently opened list.
     */
    private static AssignmentActivity list;

    /**
     * Opens a new list, taps the row with the given title and returns the controller of the submit
     * screen it starts, waiting up to 5 s.
     */
    private static ActivityController<AssignmentSubmitActivity> openAssignment(Dashboard dashboard, String title) {
        list = AssignmentTest.openAssignments(dashboard);
        Screens.open(list.findViewById(R.id.rv_assignmentlist), title);
        return Screens.next(AssignmentSubmitActivity.class, 5000);
    }

    /** A file the phone holds, in the app's files folder. */
    private static File phoneFile(String name, byte[] bytes) throws Exception {
        // getFilesDir is the app's own folder, so the app can read the file through a plain file
        // URI.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Files.write(file.toPath(), bytes);
        return file;
    }

    private static byte[] png() {
        // A solid green 40×30 bitmap encoded as PNG, where the quality setting has no effect;
        // these same bytes are compared with the uploaded file later.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** The next activity this one started for a result with that request code. */
    private static ShadowActivity.IntentForResult startedForResult(Activity activity, int requestCode) {
        // Takes the started-for-result intents in order and discards the ones with other request
        // codes, so an intent skipped here cannot be found by a later call; fails once the queue
        // is empty.
        for (ShadowActivity.IntentForResult i; (i = shadowOf(activity).getNextStartedActivityForResult()) != null; )
            if (i.requestCode == requestCode) return i;
        throw new AssertionError("nothing started for result " + requestCode);
    }

    /** Taps "Add File" and then the dialog's choice (camera, PDF or gallery). */
    private static void addFile(AssignmentSubmitActivity submit, int choice) {
        RecyclerView files = submit.findViewById(R.id.recycler_view_new_style);
        // Child 0 is the Add File cell; clicking its card opens the dialog that offers camera, PDF
        // or gallery.
        files.getChildAt(0).findViewById(R.id.cardViewContainer).performClick();
        Dialog chooser = ShadowDialog.getLatestDialog();
        chooser.findViewById(choice).performClick();
        // The chooser must close after a choice, otherwise later getLatestDialog lookups would
        // still return it.
        assertFalse(chooser.isShowing());
    }

    /** The attached-file cell at adapter position (0 is "Add File"). */
    private static View file(AssignmentSubmitActivity submit, int position) {
        RecyclerView files = submit.findViewById(R.id.recycler_view_new_style);
        // A RecyclerView only keeps view holders for positions it has laid out, so the test
        // scrolls and runs for 100 ms before looking one up.
        files.scrollToPosition(position);
        AppRunner.run(100);
        return files.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void caption(AssignmentSubmitActivity submit, int position, String caption) {
        file(submit, position).findViewById(R.id.tvAddCation).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText text = dialog.findViewById(R.id.etCaption);
        text.requestFocus();
        text.setText(caption);
        dialog.findViewById(R.id.btnDone).performClick();
        // Gives the dialog time to close and the cell time to rebind before its caption is read.
        AppRunner.run(100);
    }

    private static int fileCount(AssignmentSubmitActivity submit) {
        // One is subtracted for the Add File cell at position 0, so a screen with no files counts
        // 0.
        return ((RecyclerView) submit.findViewById(R.id.recycler_view_new_style)).getAdapter().getItemCount() - 1;
    }

    /**
     * Returns null when Ram has no submission for that assignment, which the empty-answer test
     * relies on.
     */
    static JsonObject submissionOf(String assignmentId) {
        JsonObject state = JsonParser.parseString(Backend.state()).getAsJsonObject();
        for (JsonElement s : state.getAsJsonArray("assignment_submissions")) {
            JsonObject o = s.getAsJsonObject();
            if (o.get("assignment_id").getAsString().equals(assignmentId)
                    && o.get("username").getAsString().equals("ram.sharma")) return o;
        }
        return null;
    }

    @Test
    public void answerWithPickedFilesIsUploadedSubmittedAndShownByTheNextList() throws Exception {
        Dashboard dashboard = AppRunner.logIn("ram.sharma", "ram@2024");
        ActivityController<AssignmentSubmitActivity> screen = openAssignment(dashboard, "Plant cell diagram");
        AssignmentSubmitActivity submit = screen.get();

        assertEquals("Science", Screens.textOf(submit.getWindow().getDecorView(), R.id.subject));
        assertEquals("Draw and label a plant cell. Use the worksheet for the parts to label.",
                Screens.textOf(submit.getWindow().getDecorView(), R.id.etAssignmentDescription));
        // The deadline is five days ahead at 17:00; it is formatted with the app's own utility, so
        // the expected text matches the app's date format.
        assertEquals("Deadline: " + Utilities.convertIntoDateAndTime(Screens.day(5) + " 17:00:00"),
                Screens.textOf(submit.getWindow().getDecorView(), R.id.deadline));
        assertEquals("Not-Submitted", Screens.textOf(submit.getWindow().getDecorView(), R.id.statustv));
        assertTrue(submit.findViewById(R.id.submit).isShown());

        // the teacher's worksheet opens in the PDF viewer
        RecyclerView tutorFiles = submit.findViewById(R.id.recycler_view_view_assignment);
        // The teacher attached two files, and item 0 is the worksheet that opens as a PDF.
        assertEquals(2, tutorFiles.getAdapter().getItemCount());
        tutorFiles.getChildAt(0).findViewById(R.id.image_view).performClick();
        Intent viewer = shadowOf(submit).getNextStartedActivity();
        assertEquals(ViewPDF.class.getName(), viewer.getComponent().getClassName());
        assertEquals("https://www.school-app.example/school/files/plant-cell-worksheet.pdf", viewer.getStringExtra("pdfPath"));

        // and the teacher's files can be kept for offline reading
        shadowOf(submit).clickMenuItem(R.id.itDownload);
        // The download runs in the background and is only visible through its toast, which is
        // polled for up to 20 s.
        AppRunner.waitFor(() -> "Download Completed".equals(ShadowToast.getTextOfLatestToast()), 20000);
        // Saved assignments are stored per user, under a key that ends in the username, as a JSON
        // array; its first entry must be assignment 301.
        String downloaded = PreferenceManager.getDefaultSharedPreferences(submit).getString("_downloaded_assignments_ram.sharma", "");
        JsonObject saved = JsonParser.parseString(downloaded).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("301", saved.get("assignment_id").getAsString());

        // an image from the photo picker and a PDF from the file chooser, both files on the phone
        byte[] image = png(), pdf = "%PDF-1.4\n% the answer sheet\n%%EOF\n".getBytes(StandardCharsets.ISO_8859_1);
        File imageFile = phoneFile("plant-cell.png", image), pdfFile = phoneFile("answer-sheet.pdf", pdf);
        addFile(submit, R.id.llimage);
        // The image choice's request is found by its request code, and its action must be the
        // system photo picker.
        ShadowActivity.IntentForResult picker = startedForResult(submit, 999);
        assertEquals(MediaStore.ACTION_PICK_IMAGES, picker.intent.getAction());
        // The picker's result data is a file URI pointing to the PNG that was just written.
        shadowOf(submit).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(imageFile)));
        addFile(submit, R.id.llPdf);
        ShadowActivity.IntentForResult chooser = startedForResult(submit, 126);
        // The PDF chooser wraps the real request in EXTRA_INTENT, so the MIME type is read from
        // that inner intent.
        assertEquals("application/pdf", ((Intent) chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        shadowOf(submit).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdfFile)));
        // Gives the screen time to add both returned files before they are counted.
        AppRunner.run(200);
        assertEquals(2, fileCount(submit));
        // Position 1 is the image, because it was added first.
        caption(submit, 1, "Labelled cell");
        assertEquals("Labelled cell", ((TextView) file(submit, 1).findViewById(R.id.tvCaption)).getText().toString());
        ((EditText) submit.findViewById(R.id.etDescription)).setText("The cell wall, membrane, nucleus and chloroplasts are labelled.");

        // Submit first shows a confirmation AlertDialog; the wait that follows covers both uploads
        // and the submit call, so up to 30 s is allowed.
        submit.findViewById(R.id.submit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomAlertDialog, 30000);
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("Assignment submitted successfully.", ((TextView) done.findViewById(R.id.title_text)).getText().toString());
        assertEquals("Submitted", Screens.textOf(submit.getWindow().getDecorView(), R.id.statustv));
        done.findViewById(R.id.cancel_button).performClick();
        // Closing the success dialog finishes the screen with a result; Robolectric does not
        // deliver that result itself, so it is passed to the list by hand, using the submit
        // screen's intent as the request.
        assertTrue(submit.isFinishing());
        shadowOf(list).receiveResult(submit.getIntent(), shadowOf(submit).getResultCode(), shadowOf(submit).getResultIntent());
        screen.pause().stop().destroy();
        RecyclerView rows = list.findViewById(R.id.rv_assignmentlist);
        // Row 0 is Plant cell diagram, since the list is newest first, and it now shows Submitted.
        assertEquals("Submitted", Screens.rows(rows).get(0).status);

        // the backend holds the uploads and the answer made of their public URLs
        JsonObject stored = submissionOf("301");
        // A new answer waits to be checked, so its status is Pending.
        assertEquals("Pending", stored.get("checked_status").getAsString());
        assertEquals("The cell wall, membrane, nucleus and chloroplasts are labelled.", stored.get("description").getAsString());
        JsonArray files = stored.getAsJsonArray("files");
        assertEquals(2, files.size());
        // Files keep the order in which they were added: the image first, then the PDF.
        JsonObject storedImage = files.get(0).getAsJsonObject(), storedPdf = files.get(1).getAsJsonObject();
        assertEquals("Labelled cell", storedImage.get("caption").getAsString());
        assertEquals("image", storedImage.get("type").getAsString());
        assertEquals("pdf", storedPdf.get("type").getAsString());
        assertTrue(storedPdf.get("file").getAsString().startsWith("https://www.school-portal.example/school/upload/file/"));
        // The file is read back through the URL the backend stored, which shows the upload carried
        // these exact bytes.
        try (InputStream in = new URL(storedPdf.get("file").getAsString()).openStream()) {
            assertArrayEquals(pdf, in.readAllBytes());
        }
        try (InputStream in = new URL(storedImage.get("file").getAsString()).openStream()) {
            assertArrayEquals(image, in.readAllBytes());
        }

        // the next list shows the answer
        list.finish();
        ActivityController<AssignmentSubmitActivity> again = openAssignment(dashboard, "Plant cell diagram");
        AssignmentSubmitActivity reopened = again.get();
        assertEquals("Submitted", Screens.textOf(reopened.getWindow().getDecorView(), R.id.statustv));
        assertEquals("The cell wall, membrane, nucleus and chloroplasts are labelled.",
                ((EditText) reopened.findViewById(R.id.etDescription)).getText().toString());
        // The reopened screen gets both files and the caption from the server, not from the
        // earlier screen's state.
        assertEquals(2, fileCount(reopened));
        assertEquals("Labelled cell", ((TextView) file(reopened, 1).findViewById(R.id.tvCaption)).getText().toString());
        again.pause().stop().destroy();
    }

    @Test
    public void aSubmittedFilesCaptionChangesAndAFileIsDeleted() {
        Dashboard dashboard = AppRunner.logIn("ram.sharma", "ram@2024");
        ActivityController<AssignmentSubmitActivity> screen = openAssignment(dashboard, "Book report");
        AssignmentSubmitActivity submit = screen.get();
        // Book report already starts out Submitted with two files.
        assertEquals("Submitted", Screens.textOf(submit.getWindow().getDecorView(), R.id.statustv));
        assertEquals(2, fileCount(submit));

        // Position 2 is the second file; its new caption is saved on the server, which the toast
        // confirms.
        caption(submit, 2, "Full report");
        AppRunner.waitFor(() -> "Caption updated.".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals("Full report", ((TextView) file(submit, 2).findViewById(R.id.tvCaption)).getText().toString());

        // Deleting position 1 asks for confirmation; after it, the remaining file moves up to
        // position 1 and keeps its new caption.
        file(submit, 1).findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.waitFor(() -> "File deleted.".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(1, fileCount(submit));
        assertEquals("Full report", ((TextView) file(submit, 1).findViewById(R.id.tvCaption)).getText().toString());

        // The backend's copy matches the screen: only the book report PDF is left, with the
        // changed caption.
        JsonArray files = submissionOf("303").getAsJsonArray("files");
        assertEquals(1, files.size());
        assertEquals("https://www.school-app.example/school/files/book-report.pdf", files.get(0).getAsJsonObject().get("file").getAsString());
        assertEquals("Full report", files.get(0).getAsJsonObject().get("caption").getAsString());
        screen.pause().stop().destroy();
    }

    @Test
    public void submissionOpensOrClosesByDeadlineCheckAndNeed() {
        Dashboard dashboard = AppRunner.logIn("ram.sharma", "ram@2024");

        // past its deadline, no late answers: closed
        ActivityController<AssignmentSubmitActivity> screen = openAssignment(dashboard, "Algebra worksheet");
        AssignmentSubmitActivity submit = screen.get();
        // Past the deadline with no late answers allowed, the submit button is hidden, the
        // deadline message and the no-files placeholder are shown, and the description field is
        // disabled.
        assertFalse(submit.findViewById(R.id.submit).isShown());
        assertTrue(submit.findViewById(R.id.deadlineCrossedMessageView).isShown());
        assertTrue(submit.findViewById(R.id.noFileSubmitInRv).isShown());
        assertFalse(submit.findViewById(R.id.etDescription).isEnabled());
        screen.pause().stop().destroy();
        // Finishing each list before reopening keeps the static list field pointing at the screen
        // in use.
        list.finish();

        // due today, with no time given: still open through the day
        Backend.set("assignments/id=303/deadline", "\"" + LocalDate.now() + "\"");
        // The deadline has just been set to today's date with no time, and the screen must still
        // count it as open.
        screen = openAssignment(dashboard, "Book report");
        assertFalse(screen.get().findViewById(R.id.deadlineCrossedMessageView).isShown());
        screen.pause().stop().destroy();
        list.finish();

        // to be done again: open even after the deadline, with the teacher's remark; the backend takes it
        screen = openAssignment(dashboard, "Community map");
        submit = screen.get();
        assertTrue(submit.findViewById(R.id.submit).isShown());
        assertFalse(submit.findViewById(R.id.deadlineCrossedMessageView).isShown());
        // The detail screen writes the status as Re-Do, while the list row writes it as Re-do.
        assertEquals("Re-Do", Screens.textOf(submit.getWindow().getDecorView(), R.id.statustv));
        assertEquals("Remarks: Add the legend and the north arrow.", Screens.textOf(submit.getWindow().getDecorView(), R.id.remarkstv));
        ((EditText) submit.findViewById(R.id.etDescription)).setText("Legend and north arrow added.");
        submit.findViewById(R.id.submit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomAlertDialog, 20000);
        // A new answer resets the backend's checked status to Pending.
        assertEquals("Pending", submissionOf("305").get("checked_status").getAsString());
        screen.pause().stop().destroy();
        list.finish();

        // approved: the points, nothing more to hand in
        screen = openAssignment(dashboard, "Poem recitation");
        submit = screen.get();
        // An approved answer shows its points out of the maximum, and the submit button stays
        // hidden.
        assertEquals("Point: 9 out of 10", Screens.textOf(submit.getWindow().getDecorView(), R.id.tvObtainedPoints));
        assertFalse(submit.findViewById(R.id.submit).isShown());
        screen.pause().stop().destroy();
        list.finish();

        // nothing to hand in at all
        screen = openAssignment(dashboard, "Typing practice");
        submit = screen.get();
        assertFalse(submit.findViewById(R.id.submit).isShown());
        // An assignment with nothing to hand in hides the whole status section.
        assertFalse(submit.findViewById(R.id.statusSection).isShown());
        screen.pause().stop().destroy();
    }

    @Test
    public void anEmptyAnswerGetsTheServersMessageAndACameraPhotoCanBeAttached() {
        Dashboard dashboard = AppRunner.logIn("ram.sharma", "ram@2024");
        ActivityController<AssignmentSubmitActivity> screen = openAssignment(dashboard, "Plant cell diagram");
        AssignmentSubmitActivity submit = screen.get();

        // Submitting with no file and no description still goes to the server; the server's
        // message comes back as a toast and the screen stays open.
        submit.findViewById(R.id.submit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.waitFor(() -> "Please add a file or a description before submitting.".equals(ShadowToast.getTextOfLatestToast()), 20000);
        assertFalse(submit.isFinishing());
        // No submission record was created for assignment 301.
        assertEquals(null, submissionOf("301"));

        // the camera: the app's camera screen hands the capture to the phone's camera app and returns the photo
        addFile(submit, R.id.llCamera);
        // The camera choice starts the app's CustomCameraActivity, which is then built from that
        // same intent so its part of the flow runs.
        ShadowActivity.IntentForResult camera = startedForResult(submit, 27);
        assertEquals(CustomCameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        ActivityController<CustomCameraActivity> cameraScreen = Robolectric.buildActivity(CustomCameraActivity.class, camera.intent).setup();
        // The camera screen asks the system to capture an image; the answer is a bitmap in the
        // data extra, as a thumbnail capture returns it.
        ShadowActivity.IntentForResult capture = startedForResult(cameraScreen.get(), 1);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        shadowOf(cameraScreen.get()).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        // The camera screen finishes with RESULT_OK, and its result intent is handed back to the
        // submit screen under the original request.
        assertTrue(cameraScreen.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cameraScreen.get()).getResultCode());
        shadowOf(submit).receiveResult(camera.intent, Activity.RESULT_OK, shadowOf(cameraScreen.get()).getResultIntent());
        AppRunner.run(200);
        // The single photo becomes the only attached file.
        assertEquals(1, fileCount(submit));
        screen.pause().stop().destroy();
    }
}
