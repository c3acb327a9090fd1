// Stand-in for the meeting SDK's store of crash and freeze records.
package us.zoom.proguard;

import com.belrozo.videobox.crashreport.CrashFreezeInfo;

import java.util.ArrayList;
import java.util.List;

public class CrashFreezeHelper {
    private static final List<CrashFreezeInfo> crashes = new ArrayList<>();
    private static final List<CrashFreezeInfo> freezes = new ArrayList<>();

    public static void add(boolean isCrash, CrashFreezeInfo info) { (isCrash ? crashes : freezes).add(info); }
    public static void clear(boolean isCrash) { (isCrash ? crashes : freezes).clear(); }
    public static List<CrashFreezeInfo> get(boolean isCrash) { return new ArrayList<>(isCrash ? crashes : freezes); }
}
