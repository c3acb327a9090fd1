// Stand-in for the meeting SDK's fragment router: puts the target fragment's class and the action in the route's arguments.
package us.zoom.proguard;

import android.os.Bundle;

public final class FragmentRouteHelper {
    private FragmentRouteHelper() {
    }

    public static void route(Class<?> fragmentClass, Bundle args, String classKey, String actionKey, String action) {
        args.putString(classKey, fragmentClass.getName());
        args.putString(actionKey, action);
    }

    public static void putRouteArgs(Class<?> fragmentClass, Bundle args, String classKey, String actionKey, String action) {
        route(fragmentClass, args, classKey, actionKey, action);
    }
}
