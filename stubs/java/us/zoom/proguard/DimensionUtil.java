// Stand-in for the meeting SDK's dp-to-pixel helper.
package us.zoom.proguard;

import android.content.res.Resources;

public class DimensionUtil {
    public static int dpToPx(float dp) { return Math.round(dp * Resources.getSystem().getDisplayMetrics().density); }
}
