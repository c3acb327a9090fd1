// Stand-in for the meeting SDK's pinned-message action: which message (and thread) was pinned, and when.
package us.zoom.zmsg.model;

public class PinMsgAction {
    private final String threadId;
    private final String msgId;
    private final long thrSvrTime;
    private final long svrTime;

    public PinMsgAction(String threadId, String msgId, long thrSvrTime, long svrTime) {
        this.threadId = threadId;
        this.msgId = msgId;
        this.thrSvrTime = thrSvrTime;
        this.svrTime = svrTime;
    }

    public String getThreadId() { return threadId; }
    public String getMsgId() { return msgId; }
    public long getThrSvrTime() { return thrSvrTime; }
    public long getSvrTime() { return svrTime; }
}
