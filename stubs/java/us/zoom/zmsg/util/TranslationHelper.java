// Stand-in for the meeting SDK's translation helper: the status of a text's translation and the result kept for a
// message (by its server time); nothing is translated here.
package us.zoom.zmsg.util;

public class TranslationHelper {
    public static class TranslationResult {
        private final long value;

        public TranslationResult(long value) {
            this.value = value;
        }

        public long getValue() {
            return value;
        }
    }

    public int getStatus(String text) {
        return 0;
    }

    public TranslationResult getResult(long serverTime) {
        return null;
    }
}
