// Stand-in for the WebRTC renderer helpers under the meeting SDK's obfuscated names: a(Matrix) converts an
// android.graphics.Matrix to a 4x4 GL matrix; b is the drawer interface (a: OES and YUV, b: RGB).
package sdk.android.api.org.webrtc;

import android.graphics.Matrix;

public class RendererCommon {
    public static float[] a(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        return new float[] {
            values[0 * 3 + 0], values[1 * 3 + 0], 0, values[2 * 3 + 0],
            values[0 * 3 + 1], values[1 * 3 + 1], 0, values[2 * 3 + 1],
            0, 0, 1, 0,
            values[0 * 3 + 2], values[1 * 3 + 2], 0, values[2 * 3 + 2],
        };
    }

    /** Drawer of OES, RGB and YUV textures. */
    public interface b {
        void a(int oesTextureId, float[] texMatrix, int frameWidth, int frameHeight, int viewportX, int viewportY,
                int viewportWidth, int viewportHeight);
        void b(int rgbTextureId, float[] texMatrix, int frameWidth, int frameHeight, int viewportX, int viewportY,
                int viewportWidth, int viewportHeight);
        void a(int[] yuvTextures, float[] texMatrix, int frameWidth, int frameHeight, int viewportX, int viewportY,
                int viewportWidth, int viewportHeight);
    }
}
