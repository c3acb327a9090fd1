// Stand-in for the meeting SDK's log-message helper: the text followed by the list's size.
package us.zoom.proguard;

import java.util.List;

public final class ListLogFormatter {
    private ListLogFormatter() {
    }

    public static String format(List<?> list, StringBuilder text) { return text.append(list == null ? 0 : list.size()).toString(); }
}
