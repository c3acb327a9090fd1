// Stand-in for the meeting SDK's markdown image download helper: tells its listener when the image has arrived or failed.
package us.zoom.proguard;

import android.graphics.drawable.Drawable;

public class MdImageHelper {
    private OnImageDownloadedListener listener;

    public void setOnImageDownloadedListener(OnImageDownloadedListener listener) {
        this.listener = listener;
    }

    public void onDownloaded(Drawable drawable) {
        if (listener != null) listener.onImageDownloaded(drawable);
    }

    public void onDownloadFailed() {
        if (listener != null) listener.onImageDownloadFailed();
    }

    public interface OnImageDownloadedListener {
        void onImageDownloaded(Drawable drawable);

        void onImageDownloadFailed();
    }
}
