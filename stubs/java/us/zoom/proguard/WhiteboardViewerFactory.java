// Stand-in for the meeting SDK's whiteboard viewer factory: the viewer fragment, when the engine supports it.
package us.zoom.proguard;

import androidx.fragment.app.Fragment;

import com.belrozo.videobox.webwb.view.WhiteboardFragment;

public final class WhiteboardViewerFactory {
    private WhiteboardViewerFactory() {
    }

    public static boolean isSupported() {
        return ShareSourceManager.getInstance().isWhiteboardViewerSupported();
    }

    public static Fragment create(boolean isPip) {
        return new WhiteboardFragment();
    }
}
