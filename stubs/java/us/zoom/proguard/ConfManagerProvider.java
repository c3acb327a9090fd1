// Stand-in for the meeting SDK's conference-manager accessor: reads the engine state held by ZmConfInstMgr.
package us.zoom.proguard;

import com.belrozo.videobox.conference.jni.confinst.IConfInst;

public class ConfManagerProvider {
    private static final ConfManagerProvider instance = new ConfManagerProvider();

    public static ConfManagerProvider getInstance() {
        return instance;
    }

    public int getMultiInstanceType() {
        return ZmConfInstMgr.getInstance().getMultiInstanceType();
    }

    public IConfInst getConfInstance(int instType) {
        return ZmConfInstMgr.getInstance().getConfInst(instType);
    }

    public IConfInst getCurrentConfInstance() {
        return getConfInstance(ZmConfInstMgr.getInstance().getCurrentConfInstType());
    }

    public IConfInst getConfMgr(int instType) {
        return getConfInstance(instType);
    }

    public boolean isRestricted() {
        return getCurrentConfInstance().isRestricted();
    }
}
