// Stand-in for the meeting SDK's clips-process service: keeps the messages sent to it, in order.
package us.zoom.proguard;

import java.util.ArrayList;
import java.util.List;

public class ZClipsService {
    private final List<byte[]> sent = new ArrayList<>();

    public void sendMessage(int businessLine, byte[] message, int ipcMode, int threadMode) { sent.add(message); }

    public List<byte[]> getSentMessages() { return sent; }
}
