// Stand-in for the meeting SDK's IPC header reader: sender and receiver pids from the first 8 bytes.
package us.zoom.proguard;

import android.util.Pair;

import java.nio.ByteBuffer;

public class MessageHeaderParser {
    public static Pair<Integer, Integer> parsePids(byte[] message) {
        ByteBuffer buffer = ByteBuffer.wrap(message);
        int sender = buffer.getInt();
        int receiver = buffer.getInt();
        return new Pair<>(sender, receiver);
    }
}
