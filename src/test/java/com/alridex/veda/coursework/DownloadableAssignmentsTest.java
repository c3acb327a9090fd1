/*
 * Robolectric tests that start the downloadable assignments screen directly from an intent, once
 * per listing type. Each test checks the title, the filter spinner and the rows that type shows.
 * The first test then opens a reading material in the assignment screen, taps its download item
 * and reads back the JSON the download stored in default shared preferences. The second builds two
 * file details with Gson, passes them as a serializable extra and checks which activity each grid
 * cell starts.
 */
package com.alridex.veda.coursework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.AppRunner;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.activities.DownloadableAssignments;
import com.alridex.veda.activities.HomeworkFullImage;
import com.alridex.veda.activities.SubmittedAssignmentFileViewer;
import com.alridex.veda.assignments.AssignmentSubmitActivity;
import com.alridex.veda.model.AssignmentFileDetail;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

/** The downloadable assignments screen (nothing in the app opens it) started with the extra it reads,
 *  typeNotesOrAssignment, and the submitted file viewer started with its "filelist". */
@RunWith(RobolectricTestRunner.class)
public class DownloadableAssignmentsTest {

    /**
     * Builds the intent with the one extra the screen reads here. It returns only after the list
     * adapter reports at least one item, so both the assignments and the notes listings can be
     * read without a further wait.
     */
    private static DownloadableAssignments open(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadableAssignments.class)
                .putExtra("typeNotesOrAssignment", type);
        DownloadableAssignments screen = AppRunner.start(DownloadableAssignments.class, intent);
        RecyclerView list = screen.findViewById(R.id.rv_assignmentlist);
        AppRunner.waitFor(() -> list.getAdapter().getItemCount() > 0, 20000);
        return screen;
    }

    @Test
    public void assignmentsAndReadingMaterialsListAndOpenForDownload() {
        // Logging in matters for the download check below, because the stored record sits under a
        // preference key that ends in this user's name.
        AppRunner.logIn("ram.sharma", "ram@2024");

        DownloadableAssignments assignments = open("assignments");
        assertEquals("Assignment", assignments.getTitle().toString());
        assertTrue(assignments.findViewById(R.id.filterSpinner).isShown());
        // The from-date defaults to thirty days before today in the app's client date format, so
        // the expected text is computed from the clock.
        assertEquals(Utilities.formatToClientDate(Screens.day(-30)),
                Screens.textOf(assignments.getWindow().getDecorView(), R.id.fromDateTV));
        RecyclerView list = assignments.findViewById(R.id.rv_assignmentlist);
        // The list may still be filling after open returns on its first item, so the test waits
        // again for all twelve titles before reading the first one.
        AppRunner.waitFor(() -> Screens.titles(list).size() == 12, 20000);
        assertEquals("Plant cell diagram", Screens.titles(list).get(0));

        DownloadableAssignments notes = open("notes");
        assertEquals("Reading Materials", notes.getTitle().toString());
        assertFalse(notes.findViewById(R.id.filterSpinner).isShown());
        RecyclerView materials = notes.findViewById(R.id.rv_assignmentlist);
        assertEquals(Arrays.asList("Photosynthesis notes", "Fractions summary", "Essay writing tips", "Human body systems"),
                Screens.titles(materials));

        // a reading material opened from here can be downloaded for offline reading
        Screens.open(materials, "Fractions summary");
        // Screens.next keeps the ActivityController, so the screen can be paused, stopped and
        // destroyed at the end in the order a phone would.
        ActivityController<AssignmentSubmitActivity> screen = Screens.next(AssignmentSubmitActivity.class, 5000);
        assertTrue(Screens.toolbarMenu(screen.get()).findItem(R.id.itDownload).isVisible());
        shadowOf(screen.get()).clickMenuItem(R.id.itDownload);
        AppRunner.waitFor(() -> "Download Completed".equals(ShadowToast.getTextOfLatestToast()), 20000);
        // The saved value is a JSON array of downloaded materials. The test checks only that the
        // first entry's assignment_id is 502.
        String saved = PreferenceManager.getDefaultSharedPreferences(notes).getString("_downloaded_notes_ram.sharma", "");
        assertEquals("502", JsonParser.parseString(saved).getAsJsonArray().get(0).getAsJsonObject()
                .get("assignment_id").getAsString());
        screen.pause().stop().destroy();
    }

    @Test
    public void submittedFilesShowInAGridAndOpen() {
        AppRunner.startApp();
        // There are two entries, an image with a caption and a PDF with an empty caption, so grid
        // cell 0 is the image and cell 1 the PDF.
        ArrayList<AssignmentFileDetail> files = new Gson().fromJson("[" +
                        "{\"caption\":\"Page 1\",\"type\":\"image\",\"file\":\"https://www.school-app.example/school/files/book-report-page1.jpg\"}," +
                        "{\"caption\":\"\",\"type\":\"pdf\",\"file\":\"https://www.school-app.example/school/files/book-report.pdf\"}]",
                new TypeToken<ArrayList<AssignmentFileDetail>>() {
                }.getType());
        Bundle extras = new Bundle();
        extras.putSerializable("filelist", (Serializable) files);
        SubmittedAssignmentFileViewer viewer = AppRunner.start(SubmittedAssignmentFileViewer.class,
                new Intent(RuntimeEnvironment.getApplication(), SubmittedAssignmentFileViewer.class).putExtras(extras));
        AppRunner.run(300);

        GridView grid = viewer.findViewById(R.id.galleryImagesgridView);
        assertEquals(2, grid.getChildCount());
        grid.getChildAt(0).findViewById(R.id.gallery_grid_image).performClick();
        // getNextStartedActivity consumes the recorded intent, so the PDF click below reads its
        // own intent and not this one.
        Intent image = shadowOf(viewer).getNextStartedActivity();
        assertEquals(HomeworkFullImage.class.getName(), image.getComponent().getClassName());
        assertEquals(Arrays.asList("https://www.school-app.example/school/files/book-report-page1.jpg"),
                image.getStringArrayListExtra("PhotosOfHomework"));
        // a PDF goes to the phone's PDF app
        grid.getChildAt(1).findViewById(R.id.gallery_grid_image).performClick();
        Intent pdf = shadowOf(viewer).getNextStartedActivity();
        // The PDF is not opened in the app: it gets an ACTION_VIEW intent with the PDF MIME type
        // and the file's address as its data.
        assertEquals(Intent.ACTION_VIEW, pdf.getAction());
        assertEquals("application/pdf", pdf.getType());
        assertEquals("https://www.school-app.example/school/files/book-report.pdf", pdf.getDataString());
    }
}
