// Stand-in for the meeting SDK's log-text helper: joins the parts.
package us.zoom.proguard;

public final class TextJoiner {
    private TextJoiner() {
    }

    public static String join(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object p : parts) sb.append(p);
        return sb.toString();
    }
}
