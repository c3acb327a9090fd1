// Stand-in for the meeting SDK's log helper that joins message parts into a StringBuilder.
package us.zoom.proguard;

public class ArgsFormatter {
    public static StringBuilder concat(String a, String b, String c, String d, String e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }
}
