/*
 * Browses the gallery and the blog as a guest, without logging in: startApp lands on the dashboard
 * and each test opens a screen from its menu. Each test then waits for a list to fill, checks a
 * known title and follows one item to the next screen. The album grid leads to a photo grid and
 * then to one photo full screen; the blog list leads to a post's detail.
 */
package com.alridex.veda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.activities.Album;
import com.alridex.veda.activities.Blog;
import com.alridex.veda.activities.BlogDetail;
import com.alridex.veda.activities.Dashboard;
import com.alridex.veda.activities.FullImage;
import com.alridex.veda.activities.Gallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A guest browses the gallery (albums, photos, one photo full screen) and reads the blog. */
@RunWith(RobolectricTestRunner.class)
public class GalleryBlogTest {

    @Test
    public void albumsPhotosAndFullScreenPhoto() {
        Dashboard dashboard = AppRunner.startApp();
        AppRunner.openMenu(dashboard, dashboard.getString(R.string.gallery));
        Album album = AppRunner.next(Album.class, 5000);
        GridView albums = album.findViewById(R.id.gridView);
        // Waits for an adapter with at least one album, since clicking an empty grid would open
        // nothing.
        AppRunner.waitFor(() -> albums.getAdapter() != null && albums.getCount() > 0, 20000);
        AppRunner.run(200);
        assertTrue(AppRunner.visibleTexts(album).toString(), AppRunner.visibleTexts(album).contains("Cultural Programme"));

        // Position 0 opens the first album; the test passes no view.
        albums.performItemClick(null, 0, 0);
        Gallery gallery = AppRunner.next(Gallery.class, 5000);
        GridView photos = gallery.findViewById(R.id.galleryImagesgridView);
        AppRunner.waitFor(() -> photos.getAdapter() != null && photos.getCount() > 0, 5000);
        int count = photos.getCount();
        // Position 1, the second photo, shows as 2/count, a counter that starts at one and runs
        // over the album's photo count.
        photos.performItemClick(null, 1, 1);
        FullImage full = AppRunner.next(FullImage.class, 5000);
        AppRunner.run(200);
        assertEquals("2/" + count, ((TextView) full.findViewById(R.id.tv_counter)).getText().toString());
        assertEquals("Grade 9 choir", ((TextView) full.findViewById(R.id.tv_caption)).getText().toString());
    }

    @Test
    public void blogListAndDetail() {
        Dashboard dashboard = AppRunner.startApp();
        AppRunner.openMenu(dashboard, dashboard.getString(R.string.blog));
        Blog blog = AppRunner.next(Blog.class, 5000);
        RecyclerView list = blog.findViewById(R.id.recyclerView);
        // Waits for exactly two posts, not just any adapter.
        AppRunner.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2, 20000);
        AppRunner.run(200);
        assertTrue(AppRunner.visibleTexts(blog).toString(), AppRunner.visibleTexts(blog).contains("Our Trip to Nagarkot"));

        // Clicking the first row opens its detail, which shows the title and the author.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        BlogDetail detail = AppRunner.next(BlogDetail.class, 5000);
        assertTrue(AppRunner.visibleTexts(detail).toString(), AppRunner.visibleTexts(detail).contains("Our Trip to Nagarkot"));
        assertTrue(AppRunner.visibleTexts(detail).contains("Sunita Shrestha"));
    }
}
