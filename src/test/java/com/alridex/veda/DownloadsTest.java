/*
 * Tests the downloads screens as a logged-in student: the category grid, a category's file list
 * with a download control on each row, and the downloaded tab of a freshly started Downloads
 * screen. A download counts as kept when a local_path entry appears in default preferences, and
 * the saved file's bytes are checked too. A failure is judged by a toast and by that entry's
 * absence. Backend.set edits the seeded downloads before a category opens, either to point a row
 * at a file the server lacks or to give it a caption that is the end of another's.
 */
package com.alridex.veda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ListView;

import androidx.preference.PreferenceManager;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.activities.AssetsDetails;
import com.alridex.veda.activities.Dashboard;
import com.alridex.veda.activities.Downloads;
import com.alridex.veda.activities.ViewPDF;
import com.alridex.veda.activities.ViewPdf_Offline;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import stub.backend.Backend;

/** The student's downloads: online files by category, opened online, downloaded to the device and opened offline. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {

    @Test
    public void downloadAFileAndOpenItOnlineAndOffline() throws Exception {
        Downloads downloads = openDownloads(AppRunner.logIn("ram.sharma", "ram@2024"));
        GridView categories = downloads.findViewById(R.id.assetsGridView);
        AppRunner.run(200);
        String shown = AppRunner.visibleTexts(downloads).toString();
        assertTrue(shown, shown.contains("Grade 8 Syllabus"));
        // Only categories meant for this student appear: the Grade 8 syllabus is listed and the
        // Grade 10 questions are not.
        assertFalse(shown, shown.contains("Grade 10 Model Questions"));

        AssetsDetails detail = openCategory(categories, 0);
        ListView files = detail.findViewById(R.id.detailListView);
        AppRunner.run(200);
        assertTrue(AppRunner.visibleTexts(detail).contains("Leave application form"));
        // The click passes a null view with position 0, enough for the list's listener to start
        // ViewPDF with the file's online URL as pdfPath.
        files.performItemClick(null, 0, 0);
        Intent online = shadowOf(detail).getNextStartedActivity();
        assertEquals(ViewPDF.class.getName(), online.getComponent().getClassName());
        assertEquals("https://www.school-app.example/school/files/leave-form.pdf", online.getStringExtra("pdfPath"));

        files.getChildAt(0).findViewById(R.id.assetsDownloadBgIV).performClick();
        // Preferences are read as one string, and the wait succeeds once any entry holds a
        // local_path, up to 20000 ms.
        AppRunner.waitFor(() -> PreferenceManager.getDefaultSharedPreferences(detail).getAll().toString()
                .contains("\"local_path\""), 20000);
        // A second tap on the same row must ask about the existing file, titled "Already
        // downloaded", rather than start another download.
        files.getChildAt(0).findViewById(R.id.assetsDownloadBgIV).performClick();
        AppRunner.run(100);
        android.app.Dialog replace = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(replace.isShowing());
        assertEquals("Already downloaded", ((android.widget.TextView) replace.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());

        detail.finish();
        Downloads again = AppRunner.start(Downloads.class, null);
        ((TabLayout) again.findViewById(R.id.assetsTabLayout)).getTabAt(1).select();
        // Tab 1 of the fresh screen is the downloaded list; the pause lets it lay out before its
        // texts are read.
        AppRunner.run(300);
        ListView downloaded = again.findViewById(R.id.downloadedAssetsGridView);
        assertTrue(AppRunner.visibleTexts(again).contains("Leave application form"));
        downloaded.performItemClick(null, 0, 0);
        Intent offline = shadowOf(again).getNextStartedActivity();
        assertEquals(ViewPdf_Offline.class.getName(), offline.getComponent().getClassName());
        File local = new File(offline.getStringExtra("pdfPath"));
        // ISO-8859-1 maps each byte to one character, so the check sees the file's first four
        // bytes as they are.
        assertTrue(new String(Files.readAllBytes(local.toPath()), "ISO-8859-1").startsWith("%PDF"));
    }

    /** A download whose folder can't be made (a file stands where it goes), or whose file the server no longer
     *  has, closes its dialog, says so, and isn't kept as downloaded. */
    @Test
    public void aFailedDownloadSaysSoAndIsNotKept() throws Exception {
        Dashboard dashboard = AppRunner.logIn("ram.sharma", "ram@2024");
        Backend.set("downloads/0/content/1/file", "\"https://www.school-app.example/school/files/bus-map.gif\"");
        AssetsDetails detail = openCategory(openDownloads(dashboard).findViewById(R.id.assetsGridView), 0);
        AppRunner.run(200);
        // A plain file is created where the app's folder under Pictures would go, so the folder
        // can't be made there.
        File blocker = new File(detail.getExternalFilesDir(Environment.DIRECTORY_PICTURES), detail.getString(R.string.app_name));
        assertTrue(blocker.createNewFile());
        assertDownloadFails(detail, 0);
        // Deleting the blocker first means the second failure can only come from the missing
        // server file.
        assertTrue(blocker.delete());
        assertDownloadFails(detail, 1); // the bus map: the server has no such file (404)
    }

    /** A file whose caption ends another saved file's caption doesn't replace that file. */
    @Test
    public void aShorterCaptionKeepsTheLongerOnesFile() throws Exception {
        Dashboard dashboard = AppRunner.logIn("ram.sharma", "ram@2024");
        // Row 1's caption becomes the tail of row 0's caption, Leave application form, with the
        // same pdf type.
        Backend.set("downloads/0/content/1/caption", "\"application form\"");
        Backend.set("downloads/0/content/1/type", "\"pdf\"");
        AssetsDetails detail = openCategory(openDownloads(dashboard).findViewById(R.id.assetsGridView), 0);
        AppRunner.run(200);
        download(detail, 0);
        download(detail, 1);
        File folder = new File(detail.getExternalFilesDir(Environment.DIRECTORY_PICTURES), detail.getString(R.string.app_name) + "/Files/Assets");
        // Two files in the assets folder mean the second download did not overwrite the first.
        assertEquals(2, folder.listFiles().length);
    }

    /** Taps a row's download control and waits for its dialog to close. */
    private static void download(AssetsDetails detail, int row) {
        ((ListView) detail.findViewById(R.id.detailListView)).getChildAt(row).findViewById(R.id.assetsDownloadBgIV).performClick();
        // The latest dialog right after the tap is taken as the download's own dialog; the wait
        // ends when it closes or after 10000 ms.
        android.app.Dialog downloading = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        AppRunner.waitFor(() -> !downloading.isShowing(), 10000);
    }

    private static void assertDownloadFails(AssetsDetails detail, int row) {
        download(detail, row);
        assertEquals(detail.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());
        // No preference entry may hold a local_path after the failure.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(detail).getAll().toString().contains("\"local_path\""));
    }

    private static Downloads openDownloads(Dashboard dashboard) {
        AppRunner.openMenu(dashboard, dashboard.getString(R.string.downloads));
        Downloads downloads = AppRunner.next(Downloads.class, 5000);
        // The grid can be missing before layout, and a count above zero means the categories have
        // arrived.
        AppRunner.waitFor(() -> downloads.findViewById(R.id.assetsGridView) != null
                && ((GridView) downloads.findViewById(R.id.assetsGridView)).getCount() > 0, 20000);
        return downloads;
    }

    private static AssetsDetails openCategory(GridView categories, int position) {
        categories.performItemClick(null, position, position);
        return AppRunner.next(AssetsDetails.class, 5000);
    }
}
