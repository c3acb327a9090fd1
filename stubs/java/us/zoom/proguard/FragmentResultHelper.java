// Stand-in for the meeting SDK's fragment-result routing: which fragment receives the results sent to an id.
package us.zoom.proguard;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

public final class FragmentResultHelper {
    private static final Map<Integer, Fragment> TARGETS = new HashMap<>();

    private FragmentResultHelper() {
    }

    public static void register(Fragment fragment, int targetId) {
        TARGETS.put(targetId, fragment);
    }

    public static Fragment getTarget(int targetId) {
        return TARGETS.get(targetId);
    }
}
