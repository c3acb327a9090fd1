// Stand-in for the meeting SDK's social-login icon lookup (one placeholder icon).
package us.zoom.proguard;

import us.zoom.videomeetings.R;

public class SnsIconResolver {
    public static int getIconResId(int snsType) { return SnsUtils.hasSnsType(snsType) ? R.drawable.zm_ic_sns_login : R.drawable.zm_ic_zoom; }
}
