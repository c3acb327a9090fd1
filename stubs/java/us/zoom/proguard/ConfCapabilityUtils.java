// Stand-in for the meeting SDK's device-capability check: a device with a supported ABI can hold meetings.
package us.zoom.proguard;

import android.os.Build;

public final class ConfCapabilityUtils {
    private ConfCapabilityUtils() {
    }

    public static boolean isSupportedDevice() { return Build.SUPPORTED_ABIS.length > 0; }
}
