// Stand-in for the meeting SDK's Kotlin helpers: dp to pixels.
package us.zoom.ktx;

import android.content.Context;

public final class CommonFunctionsKt {
    private CommonFunctionsKt() {
    }

    public static int dp2px(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
