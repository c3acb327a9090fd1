// Stand-in for the WebRTC video frame under the meeting SDK's obfuscated member names: a() buffer, b() height,
// c() width, d() rotation; TextureBuffer (j() transform matrix, d() texture id) and b, the I420 buffer
// (b()/a()/c() Y/U/V planes, g()/e()/f() their strides).
package sdk.android.api.org.webrtc;

import android.graphics.Matrix;

import java.nio.ByteBuffer;

public class VideoFrame {
    private final Buffer buffer;
    private final int rotation;

    public VideoFrame(Buffer buffer, int rotation) {
        this.buffer = buffer;
        this.rotation = rotation;
    }

    /** The frame's buffer. */
    public Buffer a() { return buffer; }
    /** Rotated height. */
    public int b() { return rotation % 180 == 0 ? buffer.getHeight() : buffer.getWidth(); }
    /** Rotated width. */
    public int c() { return rotation % 180 == 0 ? buffer.getWidth() : buffer.getHeight(); }
    /** Rotation in degrees. */
    public int d() { return rotation; }

    public interface Buffer {
        int getWidth();
        int getHeight();
        /** Converts to I420. */
        b i();
        void release();
    }

    public interface TextureBuffer extends Buffer {
        enum Type { OES, RGB }

        Type getType();
        /** Texture id. */
        int d();
        /** Transform matrix. */
        Matrix j();
    }

    /** I420 buffer. */
    public interface b extends Buffer {
        /** U plane. */
        ByteBuffer a();
        /** Y plane. */
        ByteBuffer b();
        /** V plane. */
        ByteBuffer c();
        /** U stride. */
        int e();
        /** V stride. */
        int f();
        /** Y stride. */
        int g();
    }
}
