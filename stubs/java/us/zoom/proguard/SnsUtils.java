// Stand-in for the meeting SDK's social-login type names (0 = plain account, no social login).
package us.zoom.proguard;

import android.content.Context;

public class SnsUtils {
    public static boolean hasSnsType(int snsType) { return snsType == 2 || snsType == 22 || snsType == 24; }
    public static String getSnsName(Context context, int snsType) {
        switch (snsType) {
            case 2: return "Google";
            case 22: return "Apple";
            case 24: return "Microsoft";
            default: return null;
        }
    }
}
