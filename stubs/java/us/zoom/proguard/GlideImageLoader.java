// Stand-in for the meeting SDK's image loader: loads the URL into the view with Glide, with placeholder and error images.
package us.zoom.proguard;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;

public final class GlideImageLoader {
    private GlideImageLoader() { }

    public static void loadImage(Context context, ImageView view, String url, int placeholder, int error,
            RequestListener<Bitmap> listener) {
        Glide.with(context).asBitmap().load(url).placeholder(placeholder).error(error).listener(listener).into(view);
    }
}
