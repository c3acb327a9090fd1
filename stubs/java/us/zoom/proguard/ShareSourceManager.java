// Stand-in for the meeting SDK's share-source manager: the meeting engine's share state (the selected share source of
// the main and the PiP window, whether whiteboards are on).
package us.zoom.proguard;

public class ShareSourceManager {
    public static final int SOURCE_TYPE_CONTENT = 0;
    public static final int SOURCE_TYPE_NEW_SHARE = 1;
    public static final int SOURCE_TYPE_WHITEBOARD = 2;

    public static class Selection {
        private final long shareSource;
        private final int sourceType;

        public Selection(long shareSource, int sourceType) {
            this.shareSource = shareSource;
            this.sourceType = sourceType;
        }

        public long getShareSource() { return shareSource; }
        public int getSourceType() { return sourceType; }
        public boolean isValid() { return shareSource != 0; }
    }

    private static final ShareSourceManager instance = new ShareSourceManager();

    private Selection selection = new Selection(0, SOURCE_TYPE_CONTENT);
    private Selection pipSelection = new Selection(0, SOURCE_TYPE_CONTENT);
    private boolean whiteboardEnabled = true;
    private boolean whiteboardViewerSupported = false;

    public static ShareSourceManager getInstance() {
        return instance;
    }

    public synchronized Selection getSelection(boolean isPip) {
        return isPip ? pipSelection : selection;
    }

    /** The engine selects a share source (0: none) of that type. */
    public synchronized void select(boolean isPip, long shareSource, int sourceType) {
        Selection s = new Selection(shareSource, sourceType);
        if (isPip) pipSelection = s; else selection = s;
    }

    public boolean isWhiteboardEnabled() { return whiteboardEnabled; }
    public void setWhiteboardEnabled(boolean enabled) { whiteboardEnabled = enabled; }
    public boolean isWhiteboardViewerSupported() { return whiteboardViewerSupported; }
    public void setWhiteboardViewerSupported(boolean supported) { whiteboardViewerSupported = supported; }

    public synchronized void reset() {
        selection = new Selection(0, SOURCE_TYPE_CONTENT);
        pipSelection = new Selection(0, SOURCE_TYPE_CONTENT);
        whiteboardEnabled = true;
        whiteboardViewerSupported = false;
    }
}
