// Stand-in for the meeting SDK's conference-status object of one instance: tells the local user's node id.
package us.zoom.proguard;

import com.belrozo.videobox.conference.jni.confinst.IConfInst;
import com.belrozo.videobox.conference.jni.confinst.IConfStatus;

public class ConfStatusObj implements IConfStatus {
    private final IConfInst confInst;

    public ConfStatusObj(IConfInst confInst) {
        this.confInst = confInst;
    }

    @Override
    public boolean isMyself(long nodeId) {
        return confInst.getMyNodeId() == nodeId;
    }
}
