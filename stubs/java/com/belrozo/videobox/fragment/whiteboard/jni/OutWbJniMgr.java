// Stand-in for the meeting SDK's out-of-meeting whiteboard manager (native): whether a page is registered to send
// to, and the messages the page sent; no whiteboard engine answers them.
package com.belrozo.videobox.fragment.whiteboard.jni;

import java.util.ArrayList;
import java.util.List;

public final class OutWbJniMgr {
    private static boolean senderRegistered;
    private static final List<String> receivedMessages = new ArrayList<>();

    private OutWbJniMgr() {
    }

    public static void registerWBJSMessageSender() { senderRegistered = true; }
    public static void unregisterWBJSMessageSender() { senderRegistered = false; }
    public static boolean isSenderRegistered() { return senderRegistered; }

    public static void onWBRecvJSMessage(String msg) { if (senderRegistered) receivedMessages.add(msg); }

    public static List<String> getReceivedMessages() { return receivedMessages; }
}
