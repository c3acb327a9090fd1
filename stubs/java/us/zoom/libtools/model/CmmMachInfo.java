// Stand-in for the meeting SDK's machine-info record: the last process memory figures taken from Debug.MemoryInfo.
package us.zoom.libtools.model;

import android.os.Debug;

public class CmmMachInfo {
    private static final CmmMachInfo INSTANCE = new CmmMachInfo();
    private long totalPss;
    private long totalPrivateDirty;
    private long totalSharedDirty;

    public static CmmMachInfo getInstance() { return INSTANCE; }

    public CmmMachInfo build(Debug.MemoryInfo info) {
        totalPss = info.getTotalPss();
        totalPrivateDirty = info.getTotalPrivateDirty();
        totalSharedDirty = info.getTotalSharedDirty();
        return this;
    }

    public long getTotalPss() { return totalPss; }

    /** PSS, private dirty and shared dirty folded into one code. */
    public long getSummaryCode() { return totalPss * 31 * 31 + totalPrivateDirty * 31 + totalSharedDirty; }

    @Override
    public String toString() {
        return "CmmMachInfo{totalPss=" + totalPss + ", privateDirty=" + totalPrivateDirty + ", sharedDirty=" + totalSharedDirty + "}\n";
    }
}
