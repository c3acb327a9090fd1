// Stand-in for the meeting SDK's GL helper: creates a 2D texture with linear filtering, checks the GL error state.
package us.zoom.proguard;

import android.opengl.GLES20;

public class GlHelper {
    public static int generateTexture(int target) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        int id = textures[0];
        GLES20.glBindTexture(target, id);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        return id;
    }

    public static void checkNoError(String msg) {
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) throw new RuntimeException(msg + ": GLES20 error: " + error);
    }
}
