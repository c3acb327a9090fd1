// Stand-in for the meeting SDK's log helper that appends a list's size to a message.
package us.zoom.proguard;

import java.util.List;

public class ListSizeFormatter {
    public static String appendSize(List<?> list, StringBuilder builder) { return builder.append(list.size()).toString(); }
}
