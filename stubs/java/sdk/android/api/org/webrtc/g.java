// Stand-in for the meeting SDK's obfuscated WebRTC RGBA frame buffer: k() is the pixel data.
package sdk.android.api.org.webrtc;

import java.nio.ByteBuffer;

public interface g extends VideoFrame.Buffer {
    /** RGBA pixels, width*height*4 bytes. */
    ByteBuffer k();
}
