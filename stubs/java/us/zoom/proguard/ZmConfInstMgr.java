// Stand-in for the meeting SDK's conference-instance manager: the meeting engine's state (its instances, which
// one is current, and the multi-instance mode), the default conference's context and status, and the master
// conference's users.
package us.zoom.proguard;

import android.util.SparseArray;

import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.conference.jni.CmmMasterUserList;
import com.belrozo.videobox.conference.jni.confinst.IConfInst;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfStatus;

public class ZmConfInstMgr {
    private static final ZmConfInstMgr instance = new ZmConfInstMgr();

    private final SparseArray<IConfInst> confInsts = new SparseArray<>();
    private int currentConfInstType = 1;
    private int multiInstanceType = 1;
    private IDefaultConfContext confContext = new IDefaultConfContext();
    private IDefaultConfStatus defaultConfStatus = new IDefaultConfStatus();
    private ConfMasterRoleHelper confMasterRoleHelper = new ConfMasterRoleHelper();

    /** The master conference (breakout rooms): its users. */
    public static class ConfMasterRoleHelper {
        private final CmmMasterUserList masterUserList = new CmmMasterUserList();

        public CmmMasterUserList getMasterUserList() {
            return masterUserList;
        }

        public int getPracticeSessionUserCount() {
            return 0;
        }
    }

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

    public IDefaultConfContext getConfContext() {
        return confContext;
    }

    public IDefaultConfStatus getDefaultConfStatus() {
        return defaultConfStatus;
    }

    public ConfMasterRoleHelper getConfMasterRoleHelper() {
        return confMasterRoleHelper;
    }

    public CmmUserList getUserList() {
        return getConfInst(1).getUserList();
    }

    public ConfStatusObj getConfStatusObj(int instType) {
        return getConfInst(instType).getConfStatusObj();
    }

    /** Forgets every instance (a meeting ends). */
    public synchronized void reset() {
        confInsts.clear();
        confContext = new IDefaultConfContext();
        defaultConfStatus = new IDefaultConfStatus();
        confMasterRoleHelper = new ConfMasterRoleHelper();
        currentConfInstType = 1;
        multiInstanceType = 1;
    }
}
