// Stand-in for the meeting SDK's bundle helper: a bundle holding one string.
package us.zoom.proguard;

import android.os.Bundle;

public final class BundleHelper {
    private BundleHelper() { }

    public static Bundle create(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }
}
