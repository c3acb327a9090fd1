// Stand-in for the meeting SDK's display helpers: screen size, opening a URL in a browser, the FragmentActivity a view
// lives in, a fragment's lifecycle owner.
package us.zoom.proguard;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import android.content.Intent;
import android.net.Uri;

public class DisplayUtils {
    public static int getScreenWidth(Context context) { return context.getResources().getDisplayMetrics().widthPixels; }
    public static int getScreenHeight(Context context) { return context.getResources().getDisplayMetrics().heightPixels; }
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

    /** The fragment's view lifecycle owner while it has a view, else none. */
    public static androidx.lifecycle.LifecycleOwner getLifecycleOwner(androidx.fragment.app.Fragment fragment) {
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
}
