// Stand-in for the meeting SDK's tablet fragment router: puts the route's class name and action into its arguments.
package us.zoom.proguard;

import android.os.Bundle;

public final class FragmentRouteHelper {
    private FragmentRouteHelper() { }

    public static void putRouteArgs(Class<?> fragmentClass, Bundle args, String classKey, String actionKey, String action) {
        args.putString(classKey, fragmentClass.getName());
        args.putString(actionKey, action);
    }
}
