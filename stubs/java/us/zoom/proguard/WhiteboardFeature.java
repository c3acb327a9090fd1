// Stand-in for the meeting SDK's whiteboard feature switch, as the engine holds it.
package us.zoom.proguard;

public final class WhiteboardFeature {
    private WhiteboardFeature() {
    }

    public static boolean isEnabled() {
        return ShareSourceManager.getInstance().isWhiteboardEnabled();
    }
}
