/*
 * Exercises the complaint, appreciation and reply screens from the Dashboard Menu. Each test logs
 * in, opens a screen whose list shares the id rvAppreciation, and waits for the seeded row count.
 * Forms open from the screen's options item as AlertDialogs. After a submit, waitForAlert picks
 * the next showing alert that isn't the given dialog, and the list is then expected to grow by one
 * row. Stored entries are read from the backend's JSON state as the last element of a named array.
 * Their image URLs are matched against the upload records held there.
 */
package com.alridex.veda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.activities.Appreciation;
import com.alridex.veda.activities.Complain;
import com.alridex.veda.activities.Dashboard;
import com.alridex.veda.activities.Reply;
import com.alridex.veda.adapter.ReplyRecyclerAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import java.util.ArrayList;
import java.util.List;

import stub.backend.Backend;

/** Complaint or suggestion, appreciation and a thread's replies, each from its Menu
 *  item; what is sent shows on the next read. */
@RunWith(RobolectricTestRunner.class)
public class ComplaintAppreciationTest {

    /**
     * Every call logs in as ram.sharma. Both screens keep their list under rvAppreciation, so one
     * helper serves both; expectedRows is the count the list must reach within 20000 ms.
     */
    private static <T extends Activity> T open(Class<T> screen, int menuName, int expectedRows) {
        Dashboard dashboard = AppRunner.logIn("ram.sharma", "ram@2024");
        AppRunner.openMenu(dashboard, dashboard.getString(menuName));
        T activity = AppRunner.next(screen, 10000);
        RecyclerView list = activity.findViewById(R.id.rvAppreciation);
        // The adapter can still be null before the first response arrives, so it is checked before
        // its count is read.
        AppRunner.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == expectedRows, 20000);
        AppRunner.run(200);
        return activity;
    }

    static AlertDialog openForm(Activity screen) {
        // Clicking through the shadow fires the options item directly, without opening the action
        // bar's overflow menu.
        shadowOf(screen).clickMenuItem(R.id.newAppreciation);
        AppRunner.run(100);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static AlertDialog waitForAlert(Dialog notThis) {
        // Passing the form skips the form itself. Passing an earlier alert skips that alert, as
        // the appreciation test does after its refusal.
        AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() != notThis && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog() instanceof AlertDialog, 20000);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String message(Dialog alert) {
        // Reads the alert's standard message view, android.R.id.message, not a custom layout.
        return ((TextView) alert.findViewById(android.R.id.message)).getText().toString();
    }

    static String rowText(RecyclerView list, int position, int id) {
        // The row at position must already be laid out, which the run(200) pauses before each call
        // allow for; otherwise the holder is null.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** The thread's replies (the adapter's rows after its header): message or, with by, who wrote them. */
    private static List<String> texts(RecyclerView list, boolean by) {
        // Items are collected in adapter order, so index 0 of the result is the oldest reply
        // shown.
        List<String> out = new ArrayList<>();
        // dataList mixes types: the complaint itself sits first as a header, so only the Reply
        // model items are collected.
        for (Object o : ((ReplyRecyclerAdapter) list.getAdapter()).dataList)
            if (o instanceof com.alridex.veda.model.Reply) {
                com.alridex.veda.model.Reply r = (com.alridex.veda.model.Reply) o;
                out.add(by ? r.getReplyBy() : r.getReplyMessage());
            }
        return out;
    }

    /** Adds a photo to a form's attachment strip as a user does: the "Add File" tile, the gallery choice, and the
     *  system photo picker (another app) answering with a JPEG. */
    static void addPhoto(Activity activity, RecyclerView strip, String name) throws IOException {
        // Position 0 of the attachment strip is taken to be the Add File tile; the pause lets the
        // strip bind it first.
        AppRunner.run(100);
        strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cardViewContainer).performClick();
        // Choosing llimage in the chooser dialog must produce a pick-images request, which the
        // test captures instead of launching.
        ShadowDialog.getLatestDialog().findViewById(R.id.llimage).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_PICK_IMAGES, pick.intent.getAction());

        // The photo is a 64 by 48 bitmap filled with one colour and compressed to JPEG at quality
        // 90, so the upload really is JPEG data.
        File photo = new File(activity.getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(30, 120, 200));
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The picker's answer is delivered as a file Uri; the run(100) after it lets the strip
        // show the new attachment.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        AppRunner.run(100);
    }

    /** The public URLs stored with an entry, each checked to serve the bytes of a JPEG. */
    static List<String> storedFiles(JsonObject entry) {
        // Only uploads whose public URL appears among the entry's files are checked; uploads from
        // other entries are ignored.
        List<String> out = new ArrayList<>();
        for (var f : entry.getAsJsonArray("images")) out.add(f.getAsJsonObject().get("file").getAsString());
        for (var u : JsonParser.parseString(Backend.state()).getAsJsonObject().getAsJsonArray("uploads"))
            if (out.contains(u.getAsJsonObject().get("public_url").getAsString()))
                assertEquals("image/jpeg", u.getAsJsonObject().get("content_type").getAsString());
        return out;
    }

    private static JsonObject last(String list) {
        var a = JsonParser.parseString(Backend.state()).getAsJsonObject().getAsJsonArray(list);
        // Takes the last element of the array, assumed to be the newest entry; an empty array
        // makes get(-1) throw.
        return a.get(a.size() - 1).getAsJsonObject();
    }

    @Test
    public void sendsAComplaintWithAPhotoAndSeesItInTheList() throws IOException {
        // The seeded list holds one complaint, titled Library & Labs.
        Complain screen = open(Complain.class, R.string.complaint, 1);
        RecyclerView list = screen.findViewById(R.id.rvAppreciation);
        assertEquals("Library & Labs", rowText(list, 0, R.id.tvTitle));

        // The form's type spinner is set to position 2, which the list row and the stored
        // complain_type must both report as the teachers type.
        AlertDialog form = openForm(screen);
        ((Spinner) form.findViewById(R.id.studentComplainSpinner)).setSelection(2);
        ((EditText) form.findViewById(R.id.txt_description)).setText("The maths teacher's handouts are hard to read.");
        addPhoto(screen, form.findViewById(R.id.recycler_view_new_style), "handout.jpg");
        form.findViewById(R.id.btn_submit).performClick();

        AlertDialog answer = waitForAlert(form);
        assertEquals("Your complaint has been sent to the school.", message(answer));
        answer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After OK the list reloads to two rows, and the new complaint is expected at position 0,
        // ahead of the seeded one.
        AppRunner.waitFor(() -> list.getAdapter().getItemCount() == 2, 20000);
        AppRunner.run(200);
        assertEquals(screen.getString(R.string.teachers), rowText(list, 0, R.id.tvTitle));
        assertEquals("The maths teacher's handouts are hard to read.", rowText(list, 0, R.id.tvDescription));

        JsonObject stored = last("complaints");
        assertEquals(screen.getString(R.string.teachers), stored.get("complain_type").getAsString());
        List<String> files = storedFiles(stored);
        assertEquals(1, files.size());
        // Exactly one stored file, and its URL starts with the upload path, so the attached photo
        // was uploaded rather than dropped.
        assertTrue(files.get(0).startsWith("https://www.school-portal.example/school/upload/file/"));
    }

    @Test
    public void aComplaintWithoutTextIsNotSent() {
        Complain screen = open(Complain.class, R.string.complaint, 1);
        AlertDialog form = openForm(screen);
        // The form is submitted untouched, so the refusal shown comes from the screen's own
        // empty-text check.
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals(screen.getString(R.string.writeTitleAndMessage), message(waitForAlert(form)));
        // The last stored complaint is still the seeded one with id 507, so nothing was appended.
        assertEquals("507", last("complaints").get("id").getAsString());
        assertTrue(form.findViewById(R.id.btn_submit).isEnabled()); // the corrected text can be sent
    }

    @Test
    public void sendsAnAppreciationAndSeesItInTheList() {
        Appreciation screen = open(Appreciation.class, R.string.appreciation, 1);
        RecyclerView list = screen.findViewById(R.id.rvAppreciation);
        assertEquals("Sports week", rowText(list, 0, R.id.tvTitle));

        AlertDialog form = openForm(screen);
        form.findViewById(R.id.btn_submit).performClick();
        AlertDialog alert = waitForAlert(form);
        assertEquals(screen.getString(R.string.writeTitleAndMessage), message(alert));
        // The refusal alert is dismissed so the form can be filled again; waitForAlert is then
        // given this alert so it isn't mistaken for the reply.
        alert.dismiss();

        ((EditText) form.findViewById(R.id.txt_title)).setText("Science fair");
        ((EditText) form.findViewById(R.id.txt_description)).setText("The science fair was great fun.");
        // Title and description are both filled now, so this submit must pass the check that
        // refused the empty one.
        form.findViewById(R.id.btn_submit).performClick();
        AlertDialog answer = waitForAlert(alert);
        assertEquals("Thank you! Your appreciation has been sent to the school.", message(answer));
        answer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRunner.waitFor(() -> list.getAdapter().getItemCount() == 2, 20000);
        AppRunner.run(200);
        assertEquals("Science fair", rowText(list, 0, R.id.tvTitle));
        assertEquals("The science fair was great fun.", rowText(list, 0, R.id.tvDescription));
    }

    @Test
    public void readsAComplaintsRepliesAndPostsOneThatShowsOnTheNextRead() {
        Complain screen = open(Complain.class, R.string.complaint, 1);
        RecyclerView list = screen.findViewById(R.id.rvAppreciation);
        // Tapping the row's cvMainView opens that complaint's reply thread.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cvMainView).performClick();
        Reply thread = AppRunner.next(Reply.class, 10000);
        RecyclerView replies = thread.findViewById(R.id.replyListView);
        // Two items means the complaint header plus the one seeded reply.
        AppRunner.waitFor(() -> replies.getAdapter().getItemCount() == 2, 20000);
        AppRunner.run(200);
        assertEquals("The computer lab's projector has not worked for a week.",
                ((com.alridex.veda.model.Complaint) ((ReplyRecyclerAdapter) replies.getAdapter()).dataList.get(0)).getDescription());
        assertEquals(List.of("Thank you for telling us. A new lamp has been ordered."), texts(replies, false));

        ((EditText) thread.findViewById(R.id.replyET)).setText("Thank you, the projector works again.");
        // A third item after sending shows the posted reply was added to the open thread.
        thread.findViewById(R.id.sendBtn).performClick();
        AppRunner.waitFor(() -> replies.getAdapter().getItemCount() == 3, 20000);

        // The same thread is opened again, so the new reply has to come back from a fresh read,
        // not only from the earlier screen.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cvMainView).performClick();
        Reply again = AppRunner.next(Reply.class, 10000);
        RecyclerView replies2 = again.findViewById(R.id.replyListView);
        AppRunner.waitFor(() -> replies2.getAdapter().getItemCount() == 3, 20000);
        AppRunner.run(200);
        assertEquals(List.of("Thank you for telling us. A new lamp has been ordered.", "Thank you, the projector works again."),
                texts(replies2, false));
        // The reply at index 1 carries the display name of the logged-in account as its author.
        assertEquals("Ram Sharma", texts(replies2, true).get(1));
    }
}
