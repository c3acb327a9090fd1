/*
 * Robolectric tests that open the Notes screen from the dashboard menu, filter its reading
 * materials by subject and open one in the assignment screen's notes mode, where the submission
 * controls are hidden. The first test follows the material's description, link, videos and files
 * to the activities they start and checks that files are passed as downloadable. The second sets
 * the backend's non-shareable notes flag before the list is opened. It then checks that the link
 * and files stay inside the app and that files lose the download flag.
 */
package com.alridex.veda.coursework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.AppRunner;
import com.alridex.veda.activities.Dashboard;
import com.alridex.veda.activities.FullImage;
import com.alridex.veda.activities.ViewPDF;
import com.alridex.veda.activities.WebActivityReadingMaterial;
import com.alridex.veda.assignments.AssignmentSubmitActivity;
import com.alridex.veda.notes.NotesActivity;
import com.alridex.veda.youtube_video_player.YoutubePlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.backend.Backend;

/** Menu → Notes lists the reading materials of the student's class by subject (subjectListV2,
 *  readingMaterialsV2); one opens in the assignment screen's notes mode with its files and videos. */
@RunWith(RobolectricTestRunner.class)
public class NotesTest {

    private static RecyclerView openNotes(Dashboard dashboard) {
        AppRunner.openMenu(dashboard, dashboard.getString(R.string.notes));
        NotesActivity notes = AppRunner.next(NotesActivity.class, 10000);
        // The wait checks that the list view exists before it reads the adapter, so an early check
        // finds no list instead of throwing.
        AppRunner.waitFor(() -> notes.findViewById(R.id.rv_noteslist) != null
                && ((RecyclerView) notes.findViewById(R.id.rv_noteslist)).getAdapter().getItemCount() > 0, 20000);
        return notes.findViewById(R.id.rv_noteslist);
    }

    @Test
    public void materialsBySubjectOpenWithTheirFilesAndVideos() {
        Dashboard dashboard = AppRunner.logIn("ram.sharma", "ram@2024");
        RecyclerView list = openNotes(dashboard);
        // The subject spinner sits two levels above the list in the view tree, so it is found
        // through the list's grandparent.
        Spinner subjects = ((View) list.getParent().getParent()).findViewById(R.id.subjectSpinner);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < subjects.getAdapter().getCount(); i++) names.add(subjects.getAdapter().getItem(i).toString());
        // Position 0 is All, which is why the first listing holds every material, and position 3
        // is Science.
        assertEquals(Arrays.asList("All", "English", "Mathematics", "Science"), names);
        assertEquals(Arrays.asList("Photosynthesis notes", "Fractions summary", "Essay writing tips", "Human body systems"),
                Screens.titles(list));

        // With real spinner selection on, the change is reported on a later layout, so the
        // filtered titles are waited for instead of read at once.
        Screens.select(subjects, 3);
        AppRunner.waitFor(() -> Screens.titles(list).equals(Arrays.asList("Photosynthesis notes", "Human body systems")), 10000);
        Screens.Row row = Screens.rows(list).get(0);
        assertEquals("Science", row.subject);
        // Reading materials show no status label, so textOf returns null for that hidden or absent
        // field.
        assertEquals(null, row.status);

        Screens.open(list, "Photosynthesis notes");
        ActivityController<AssignmentSubmitActivity> screen = Screens.next(AssignmentSubmitActivity.class, 5000);
        AssignmentSubmitActivity detail = screen.get();
        assertEquals("Detail", detail.getTitle().toString());
        assertEquals("Notes of chapter 4: how plants make their food.", Screens.textOf(detail.getWindow().getDecorView(), R.id.etAssignmentDescription));
        assertEquals("https://www.school-app.example/school/files/photosynthesis-reading.pdf", Screens.textOf(detail.getWindow().getDecorView(), R.id.links));
        // Notes mode shows neither the submit button nor the card for adding images, and the
        // download menu item is hidden.
        assertFalse(detail.findViewById(R.id.submit).isShown());
        assertFalse(detail.findViewById(R.id.add_image_card_view).isShown());
        assertFalse(Screens.toolbarMenu(detail).findItem(R.id.itDownload).isVisible());

        // its videos play in the app's YouTube player
        assertEquals("Videos: (2)", Screens.textOf(detail.getWindow().getDecorView(), R.id.videosTv));
        RecyclerView videos = detail.findViewById(R.id.youtubeVideoRv);
        assertEquals("Photosynthesis explained", Screens.textOf(videos.getChildAt(0), R.id.videoTextView));
        // Tapping the second video starts the player with only that video's id as an extra.
        videos.getChildAt(1).performClick();
        Intent player = shadowOf(detail).getNextStartedActivity();
        assertEquals(YoutubePlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("LeafP4rts01", player.getStringExtra("video_id"));

        // its files: the image full screen, the PDF in the viewer, both downloadable
        RecyclerView files = detail.findViewById(R.id.recycler_view_view_assignment);
        // In the file list the image is at position 1 and the PDF at position 0.
        files.getChildAt(1).findViewById(R.id.image_view).performClick();
        Intent image = shadowOf(detail).getNextStartedActivity();
        assertEquals(FullImage.class.getName(), image.getComponent().getClassName());
        assertEquals(Arrays.asList("https://www.school-app.example/school/files/leaf-diagram.png"),
                image.getSerializableExtra("imagePathList"));
        // isDownload is read with false as the default, so a true result proves the extra was set.
        assertTrue(image.getBooleanExtra("isDownload", false));
        files.getChildAt(0).findViewById(R.id.image_view).performClick();
        Intent pdf = shadowOf(detail).getNextStartedActivity();
        assertEquals(ViewPDF.class.getName(), pdf.getComponent().getClassName());
        assertTrue(pdf.getBooleanExtra("isDownload", false));
        screen.pause().stop().destroy();
    }

    @Test
    public void nonShareableMaterialsOpenOnlyInsideTheApp() {
        Dashboard dashboard = AppRunner.logIn("ram.sharma", "ram@2024");
        // The flag is set before the Notes screen is opened; its value is the JSON string "1".
        Backend.set("notes_settings/non_shareable", "\"1\"");
        RecyclerView list = openNotes(dashboard);
        Screens.open(list, "Photosynthesis notes");
        ActivityController<AssignmentSubmitActivity> screen = Screens.next(AssignmentSubmitActivity.class, 5000);
        AssignmentSubmitActivity detail = screen.get();

        // The raw link text is hidden, and the link button opens the address in the app's
        // reading-material web screen instead.
        assertFalse(detail.findViewById(R.id.links).isShown());
        detail.findViewById(R.id.linkButton).performClick();
        Intent inside = shadowOf(detail).getNextStartedActivity();
        assertEquals(WebActivityReadingMaterial.class.getName(), inside.getComponent().getClassName());
        assertEquals("https://www.school-app.example/school/files/photosynthesis-reading.pdf", inside.getStringExtra("link"));
        RecyclerView files = detail.findViewById(R.id.recycler_view_view_assignment);
        files.getChildAt(0).findViewById(R.id.image_view).performClick();
        // Here the default is true, so a false result proves the extra was set to false and not
        // left out.
        assertFalse(shadowOf(detail).getNextStartedActivity().getBooleanExtra("isDownload", true));
        screen.pause().stop().destroy();
    }
}
