// Stand-in for the meeting SDK's display helpers: screen size, dp to pixels, opening a URL in a browser, the
// FragmentActivity a view lives in, the display a fragment shows on, a fragment's lifecycle owner, repeated clicks (a view's clicks within 500 ms).
package us.zoom.proguard;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import java.util.Map;
import java.util.WeakHashMap;

public final class DisplayUtils {
    private DisplayUtils() {
    }

    public static int getScreenWidth(Context context) { return context.getResources().getDisplayMetrics().widthPixels; }

    public static int getScreenHeight(Context context) { return context.getResources().getDisplayMetrics().heightPixels; }

    public static int dpToPx(Context context, float dp) {
        if (context == null) return (int) dp;
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Whether the stub names the id its inflated view takes. */
    public static boolean hasInflatedId(android.view.ViewStub stub) {
        return stub != null && stub.getInflatedId() != View.NO_ID;
    }

    public static int dip2px(Context context, float dp) { return dpToPx(context, dp); }

    public static boolean openUrl(Context context, String url) {
        if (context == null || url == null || url.isEmpty()) return false;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** The display (0: the device's own screen) the fragment's activity shows on. */
    public static int getDisplayType(Fragment fragment) {
        android.app.Activity activity = fragment.getActivity();
        return activity == null ? android.view.Display.DEFAULT_DISPLAY : activity.getWindowManager().getDefaultDisplay().getDisplayId();
    }

    /** The fragment's view lifecycle owner while it has a view, else none. */
    public static LifecycleOwner getLifecycleOwner(Fragment fragment) {
        return fragment.getView() == null ? null : fragment.getViewLifecycleOwner();
    }

    public static FragmentActivity getFragmentActivity(View view) {
        Context c = view == null ? null : view.getContext();
        while (c instanceof ContextWrapper) {
            if (c instanceof FragmentActivity) return (FragmentActivity) c;
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    private static final Map<View, Long> lastClicks = new WeakHashMap<>();

    public static synchronized boolean isFastClick(View view) {
        if (view == null) return false;
        long now = android.os.SystemClock.uptimeMillis();
        Long last = lastClicks.put(view, now);
        return last != null && now - last < 500;
    }

    public static void copyToClipboard(Context context, String text) { us.zoom.libtools.utils.ZmMimeTypeUtils.copyText(context, text); }

    /** puts the text on the clipboard */
    public static void copyText(Context context, String text) { us.zoom.libtools.utils.ZmMimeTypeUtils.copyText(context, text); }
}
