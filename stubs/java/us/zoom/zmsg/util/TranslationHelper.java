// Stand-in for the meeting SDK's translation helper: the status of a text's translation and the result kept for a
// message (by its server time).
package us.zoom.zmsg.util;

import java.util.HashMap;
import java.util.Map;

public class TranslationHelper {
    private final Map<String, Integer> statuses = new HashMap<>();
    private final Map<Long, TranslationResult> results = new HashMap<>();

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
        Integer status = statuses.get(text);
        return status == null ? 0 : status;
    }

    public void setStatus(String text, int status) {
        statuses.put(text, status);
    }

    public TranslationResult getResult(long serverTime) {
        return results.get(serverTime);
    }

    public void putResult(long serverTime, long value) {
        results.put(serverTime, new TranslationResult(value));
    }
}
