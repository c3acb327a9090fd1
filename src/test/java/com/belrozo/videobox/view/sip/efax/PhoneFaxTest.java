/*
 * Drives the fax history, preview and compose fragments inside SimpleActivity against
 * FaxNativeCore, which is reset and given two received faxes before each test. Each screen is
 * opened by naming its fragment class in an intent extra, and the main looper is advanced after
 * every action so posted work has run before the asserts. History rows are read as flat lists of
 * their visible texts after a forced layout. The asserts check both the views and FaxNativeCore's
 * history, whose index 0 is the newest fax.
 */
package com.belrozo.videobox.view.sip.efax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.pdf.PDFView;
import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.sip.efax.FaxNativeCore;
import com.belrozo.videobox.view.sip.efax.newfax.PBXFaxNewFaxFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import us.zoom.videomeetings.R;

/**
 * The phone fax screens on the fax stand-in (FaxNativeCore), whose history answers the native methods of
 * PBXFaxService/PBXFaxDataService: the history list shows the stand-in's faxes, the preview downloads and opens a
 * fax's file, and a new fax sent from the compose screen joins the history.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneFaxTest {
    /**
     * The first seeded fax's file; after the download its history entry must hold this file's
     * absolute path.
     */
    private File faxFile;

    @Before
    public void setUp() throws IOException {
        // Resetting first keeps faxes added by an earlier test, such as a sent one, out of this
        // test's history and counts.
        FaxNativeCore.reset();
        faxFile = pdf("invoice-march.pdf");
        // Seeded oldest first, so this 3-page fax sits below the second one in the newest-first
        // list and at history index 1.
        FaxNativeCore.receiveFax("Asha Rao", "+15550111", 3, faxFile);
        FaxNativeCore.receiveFax("Ben Cole", "+15550122", 1, pdf("delivery-note.pdf"));
    }

    /**
     * Writes a minimal PDF header and trailer into the temp directory; a file of the same name is
     * overwritten, so repeated runs reuse the same paths.
     */
    private static File pdf(String name) throws IOException {
        File file = new File(System.getProperty("java.io.tmpdir"), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("%PDF-1.4\n% fax\n%%EOF\n".getBytes(StandardCharsets.US_ASCII));
        }
        return file;
    }

    /**
     * Runs main-looper tasks due within the next second, so posted UI updates and short delayed
     * callbacks finish before the next assert.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * A null intent is replaced by one naming the fragment for SimpleActivity to host. A given
     * intent, such as one a screen started, is used as is so its extras reach the fragment.
     * setup() takes the activity through create, start and resume.
     */
    private static ActivityController<SimpleActivity> open(Class<? extends Fragment> fragment, Intent intent) {
        if (intent == null) {
            intent = new Intent().putExtra(SimpleActivity.ARG_FRAGMENT, fragment.getName());
        }
        ActivityController<SimpleActivity> controller = Robolectric.buildActivity(SimpleActivity.class, intent).setup();
        idle();
        return controller;
    }

    /**
     * A RecyclerView creates row views only when laid out, so the list is measured and laid out at
     * a fixed 1080x1920 first; only rows that fit in that area are read.
     */
    private static List<String> rowTexts(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) collect(list.getChildAt(i), texts);
        return texts;
    }

    /**
     * Depth-first walk that keeps non-empty TextView texts in view order; buttons count as
     * TextViews, and empty texts are skipped.
     */
    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    @Test
    public void historyListShowsTheFaxesAndThePreviewOpensAFaxFile() {
        SimpleActivity history = open(PBXFaxHistoryFragment.class, null).get();
        RecyclerView list = history.findViewById(R.id.listView);
        List<String> rows = rowTexts(list);
        assertTrue(rows.toString(), rows.contains("Ben Cole"));
        assertTrue(rows.toString(), rows.contains("Asha Rao"));
        assertTrue(rows.toString(), rows.contains("+15550111 · 3 page(s) · Received · Unread"));
        assertTrue(rows.indexOf("Ben Cole") < rows.indexOf("Asha Rao")); // newest first

        // tapping Asha's fax marks it read and opens its preview
        View ashaRow = list.getChildAt(1);
        // Child 1 is the second row, which with newest first is the older fax. The click marks it
        // read and starts the preview activity.
        ashaRow.performClick();
        idle();
        // Index 1 in the history is the same fax as the clicked row, because the list and
        // FaxNativeCore share the newest-first order.
        assertEquals(1, FaxNativeCore.history().get(1).getReadStatus());
        // Robolectric records the started activity instead of launching it, so the intent is taken
        // from the shadow and opened by hand below with its extras.
        Intent previewIntent = shadowOf(history).getNextStartedActivity();
        assertNotNull(previewIntent);
        assertEquals(PbxFaxContentPreviewFragment.class.getName(), previewIntent.getStringExtra(SimpleActivity.ARG_FRAGMENT));

        SimpleActivity preview = open(PbxFaxContentPreviewFragment.class, previewIntent).get();
        assertEquals("Asha Rao", ((TextView) preview.findViewById(R.id.tvDisplayName)).getText().toString());
        PDFView pdfView = preview.findViewById(R.id.pdfView);
        Button download = preview.findViewById(R.id.btnDownload);
        assertEquals(View.INVISIBLE, pdfView.getVisibility()); // the file is still on the server
        assertEquals(preview.getString(R.string.zm_btn_download), download.getText().toString());

        // The download finishes through posted work, so the looper must run before the PDF view
        // shows and the progress panel hides.
        download.performClick();
        idle();
        assertEquals(View.VISIBLE, pdfView.getVisibility());
        assertEquals(View.GONE, preview.findViewById(R.id.panelFileProgress).getVisibility());
        // The content description names the loaded file, which ties the shown document to the
        // seeded file.
        assertEquals(faxFile.getName(), pdfView.getContentDescription().toString());
        assertEquals(faxFile.getAbsolutePath(), FaxNativeCore.history().get(1).getFilePath());
    }

    @Test
    public void sendingANewFaxAddsItToTheHistory() throws IOException {
        ActivityController<SimpleActivity> compose = open(PBXFaxNewFaxFragment.class, null);
        SimpleActivity activity = compose.get();
        TextView from = activity.findViewById(R.id.tvFrom);
        // The From line is built as "number (name)" from FaxNativeCore's line number and line
        // name.
        assertEquals(FaxNativeCore.lineNumber() + " (" + FaxNativeCore.lineName() + ")", from.getText().toString());
        Button send = activity.findViewById(R.id.btnSend);
        // Send starts disabled and is checked again once a recipient and a document are set.
        assertTrue(!send.isEnabled());
        assertEquals("PDF files only: up to 5 files, 21 MB in all", // the fax service's limits
                ((TextView) activity.findViewById(R.id.tvAttachmentsDesc)).getText().toString());

        // the recipient, typed and committed with Done
        EditText to = activity.findViewById(R.id.edtTo);
        to.setText("+15550199");
        idle();
        // The looper runs after setText so text-change handling finishes before Done commits the
        // typed number as a recipient.
        to.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
        // startsWith rather than equals, because the committed recipient may be shown with more
        // text after the number.
        assertTrue(to.getText().toString(), to.getText().toString().startsWith("+15550199"));

        // the document, as the picker hands it back
        File document = pdf("purchase-order.pdf");
        // The compose fragment is the first in the manager; onActivityResult is called on it
        // directly since no picker runs here.
        Fragment fragment = activity.getSupportFragmentManager().getFragments().get(0);
        fragment.onActivityResult(1010, Activity.RESULT_OK, new Intent().setData(Uri.parse(document.getAbsolutePath())));
        idle();
        assertTrue(send.isEnabled());

        // Counting before the send checks that exactly one fax is added.
        int before = FaxNativeCore.faxCount();
        send.performClick();
        idle();
        assertEquals(before + 1, FaxNativeCore.faxCount());
        // The sent fax is the newest, so it is at history index 0.
        PhoneProtos.PBXFaxHistoryProto sent = FaxNativeCore.history().get(0);
        assertEquals("+15550199", sent.getToNumber());
        assertEquals(FaxNativeCore.STATUS_SENT, sent.getStatus());
        assertEquals(document.getAbsolutePath(), sent.getFilePath());
        // A successful send finishes the compose screen.
        assertTrue(activity.isFinishing());

        // and the history list shows it
        SimpleActivity history = open(PBXFaxHistoryFragment.class, null).get();
        // A fresh history screen reads FaxNativeCore again, so its rows include the sent fax with
        // its page count and status.
        List<String> rows = rowTexts(history.findViewById(R.id.listView));
        assertTrue(rows.toString(), rows.contains("+15550199 · 1 page(s) · Sent"));
    }
}
