// Stand-in for the meeting SDK's meeting participant: node id and screen name.
package com.belrozo.videobox.confapp;

public class CmmUser {
    private final long nodeId;
    private final String screenName;

    public CmmUser(long nodeId, String screenName) {
        this.nodeId = nodeId;
        this.screenName = screenName;
    }

    public long getNodeId() { return nodeId; }
    public String getScreenName() { return screenName; }
}
