// Stand-in for the meeting SDK's conference-status interface of one instance.
package com.belrozo.videobox.conference.jni.confinst;

public interface IConfStatus {
    boolean isMyself(long nodeId);
}
