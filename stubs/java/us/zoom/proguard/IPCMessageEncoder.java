// Stand-in for the meeting SDK's IPC framing: an 8-byte header (sender pid, receiver pid, big-endian) before the payload.
package us.zoom.proguard;

import java.nio.ByteBuffer;

public class IPCMessageEncoder {
    public static byte[] encode(int senderPid, int receiverPid, byte[] payload) {
        return ByteBuffer.allocate(8 + payload.length).putInt(senderPid).putInt(receiverPid).put(payload).array();
    }
}
