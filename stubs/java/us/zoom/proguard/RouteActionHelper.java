// Stand-in for the meeting SDK's tablet route: posts the route action as a fragment result.
package us.zoom.proguard;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

public final class RouteActionHelper {
    private RouteActionHelper() { }

    public static void sendRouteAction(String key, String action, FragmentManager fm, String route) {
        Bundle result = new Bundle();
        result.putString(key, action);
        fm.setFragmentResult(route, result);
    }
}
