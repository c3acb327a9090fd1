// Stand-in for the meeting SDK's base of the per-instance native managers: the instance type and its tag.
package us.zoom.proguard;

import androidx.annotation.NonNull;

public abstract class ConfBaseMgr {
    protected final int mConfinstType;

    protected ConfBaseMgr(int confinstType) {
        this.mConfinstType = confinstType;
    }

    public int getConfinstType() {
        return mConfinstType;
    }

    public void unInitialize() {
        Logger.info(getTag(), "unInitialize");
    }

    @NonNull
    protected abstract String getTag();
}
