// Stand-in for the meeting SDK's virtual-background capability check (the native video engine is not here: unsupported).
package us.zoom.proguard;

public class VideoBoxSupport {
    public static boolean isSupported() { return false; }
}
