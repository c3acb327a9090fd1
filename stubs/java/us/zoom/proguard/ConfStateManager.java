// Stand-in for the meeting SDK's conference state manager: the meeting's whiteboard state as the engine holds it (the
// web canvas URL of the open whiteboard, none when closed; whether the old-whiteboard guide is still to be shown).
package us.zoom.proguard;

import androidx.annotation.Nullable;

public class ConfStateManager {
    public static class WhiteboardState {
        private boolean needShowOldWhiteboardGuide;
        @Nullable
        private String webCanvasUrl;

        public boolean needShowOldWhiteboardGuide() { return needShowOldWhiteboardGuide; }
        public void setNeedShowOldWhiteboardGuide(boolean need) { needShowOldWhiteboardGuide = need; }

        @Nullable
        public String getWebCanvasUrl() { return webCanvasUrl; }
        /** The engine opens a whiteboard at that URL (null: closes it). */
        public void setWebCanvasUrl(@Nullable String url) { webCanvasUrl = url; }
    }

    private static final ConfStateManager instance = new ConfStateManager();

    private WhiteboardState whiteboardState = new WhiteboardState();

    public static ConfStateManager getInstance() { return instance; }

    public WhiteboardState getWhiteboardState() { return whiteboardState; }

    /** A new meeting: no whiteboard. */
    public void reset() { whiteboardState = new WhiteboardState(); }
}
