// Stand-in for the meeting SDK's channel-id check: a non-empty id without spaces.
package us.zoom.proguard;

public class ChannelIdChecker {
    public static boolean isValid(String id) { return id != null && !id.isEmpty() && !id.contains(" "); }
}
