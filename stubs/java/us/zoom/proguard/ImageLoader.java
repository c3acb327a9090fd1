// Stand-in for the meeting SDK's image loader: loads a URL into an ImageView through Glide, with an error image.
package us.zoom.proguard;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void loadImage(ImageView view, String url, int placeholderRes, int errorRes) {
        if (view == null) return;
        if (url == null || url.isEmpty()) {
            view.setImageResource(errorRes);
            return;
        }
        Glide.with(view).load(url).error(errorRes).into(view);
    }
}
