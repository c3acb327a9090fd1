// Stand-in for the meeting SDK's list helper.
package us.zoom.proguard;

import java.util.List;

public final class ZmListUtils {
    private ZmListUtils() { }

    public static boolean isEmpty(List<?> list) { return list == null || list.isEmpty(); }
}
