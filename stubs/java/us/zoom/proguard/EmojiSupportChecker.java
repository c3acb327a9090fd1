// Stand-in for the meeting SDK's emoji support checker: this device draws every emoji.
package us.zoom.proguard;

public class EmojiSupportChecker {
    public boolean isAllSupported() {
        return true;
    }

    public boolean hasUnsupportedEmoji(CharSequence text) {
        return false;
    }
}
