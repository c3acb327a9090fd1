// Stand-in for the meeting SDK's phone feature flags: fax is on; an option list "changes" a bit when it names it.
package us.zoom.proguard;

import com.belrozo.videobox.ptapp.PhoneProtos;

import java.util.List;

public final class PbxFeatureUtils {
    private PbxFeatureUtils() {
    }

    public static boolean isFeatureOptionChanged(List<PhoneProtos.CmmPBXFeatureOptionBit> options, int bit) {
        if (options == null) return false;
        for (PhoneProtos.CmmPBXFeatureOptionBit option : options) {
            if (option != null && option.getBit() == bit) return true;
        }
        return false;
    }

    public static boolean isFaxEnabled() {
        return true;
    }
}
