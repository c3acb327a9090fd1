// Stand-in for the meeting SDK's emoji helper: the checker of which emoji this device can draw.
package us.zoom.proguard;

public class EmojiHelper {
    private final EmojiSupportChecker supportChecker = new EmojiSupportChecker();

    public EmojiSupportChecker getSupportChecker() {
        return supportChecker;
    }
}
