package com.alridex.veda.exams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.AppRunner;
import com.alridex.veda.activities.Dashboard;
import com.alridex.veda.activities.Videos;
import com.alridex.veda.youtube_video_player.YoutubePlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stub.backend.Backend;

/**
 * The school's videos for a guest, from Menu → Video: the school's links, their titles from the YouTube
 * Data API stand-in, and a tap that opens the player with the video's code (playback itself is YouTube's).
 */
@RunWith(RobolectricTestRunner.class)
public class VideosTest {

    @Test
    public void aGuestSeesTheSchoolsVideosAndOpensOneInThePlayer() {
        Dashboard dashboard = AppRunner.startApp();
        AppRunner.openMenu(dashboard, dashboard.getString(R.string.video));
        Videos videos = AppRunner.next(Videos.class, 10000);
        GridView grid = videos.findViewById(R.id.videoListView);
        AppRunner.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2, 15000);
        AppRunner.run(300);
        List<String> texts = AppRunner.visibleTexts(videos);
        assertTrue(texts.toString(), texts.contains("St. Joseph's Annual Day 2024") && texts.contains("Sports Week Finals"));
        assertFalse(texts.toString(), texts.contains("Science Fair: Grade 8 Projects")); // class 8 only

        grid.performItemClick(grid.getChildAt(1), 1, 1);
        YoutubePlayerActivity player = AppRunner.next(YoutubePlayerActivity.class, 5000);
        Intent opened = player.getIntent();
        assertEquals("SjSportsW24", opened.getStringExtra("video_id"));
    }

    /** A refused video details request or a failed video list closes the loading dialog; the failed list says so. */
    @Test
    public void failedRequestsCloseTheLoadingDialog() {
        AppRunner.startApp(() -> Backend.set("youtube_data_api/api_keys", "[]")); // every details request is refused
        AppRunner.start(Videos.class, null);
        Dialog loading = ShadowDialog.getLatestDialog();
        AppRunner.waitFor(() -> !loading.isShowing(), 15000);

        Backend.set("school_videos", "\"broken\""); // the school's list answers with a server error
        Videos again = AppRunner.start(Videos.class, null);
        Dialog loadingAgain = ShadowDialog.getLatestDialog();
        AppRunner.waitFor(() -> !loadingAgain.isShowing(), 15000);
        assertEquals(again.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
    }
}
