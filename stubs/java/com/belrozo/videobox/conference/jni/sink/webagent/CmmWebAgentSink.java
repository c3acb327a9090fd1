// Stand-in for the meeting SDK's web-agent sink of the default conference instance (the one the native core reports to).
package com.belrozo.videobox.conference.jni.sink.webagent;

public class CmmWebAgentSink extends ZmAbsWebAgentSink {
    private static final CmmWebAgentSink instance = new CmmWebAgentSink();

    private CmmWebAgentSink() {
        super(1);
    }

    public static CmmWebAgentSink getInstance() {
        return instance;
    }
}
