// Stand-in for the meeting SDK's conference-instance manager: the meeting engine's state (its instances, which
// one is current, and the multi-instance mode).
package us.zoom.proguard;

import android.util.SparseArray;

import com.belrozo.videobox.conference.jni.confinst.IConfInst;

public class ZmConfInstMgr {
    private static final ZmConfInstMgr instance = new ZmConfInstMgr();

    private final SparseArray<IConfInst> confInsts = new SparseArray<>();
    private int currentConfInstType = 1;
    private int multiInstanceType = 1;

    public static ZmConfInstMgr getInstance() {
        return instance;
    }

    public synchronized IConfInst getConfInst(int instType) {
        IConfInst inst = confInsts.get(instType);
        if (inst == null) {
            inst = new IConfInst(instType);
            confInsts.put(instType, inst);
        }
        return inst;
    }

    public int getCurrentConfInstType() {
        return currentConfInstType;
    }

    public void setCurrentConfInstType(int type) {
        currentConfInstType = type;
    }

    public int getMultiInstanceType() {
        return multiInstanceType;
    }

    public void setMultiInstanceType(int type) {
        multiInstanceType = type;
    }

    /** Forgets every instance (a meeting ends). */
    public synchronized void reset() {
        confInsts.clear();
        currentConfInstType = 1;
        multiInstanceType = 1;
    }
}
