// Stand-in for the meeting SDK's second string helper: emptiness and meeting numbers grouped for reading.
package us.zoom.proguard;

public final class StringUtil {
    private StringUtil() {
    }

    public static boolean isEmptyOrNull(String s) { return s == null || s.isEmpty(); }

    /** 3-3-4 digits for numbers up to 10 digits, 3-4-4 for longer ones */
    public static String formatMeetingNo(long meetingNo) { return formatMeetingNoWithType(meetingNo, 0); }

    /** format type 1 keeps a long number in one group */
    public static String formatMeetingNoWithType(long meetingNo, int formatType) {
        String s = String.valueOf(meetingNo);
        if (formatType == 1 || s.length() < 9) return s;
        int second = s.length() > 10 ? 4 : 3;
        return s.substring(0, 3) + " " + s.substring(3, 3 + second) + " " + s.substring(3 + second);
    }
}
