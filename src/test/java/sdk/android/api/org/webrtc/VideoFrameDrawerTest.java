/*
 * Feeds VideoFrameDrawer one frame of each buffer kind, an OES texture, an RGBA byte buffer and an
 * I420 buffer, and records which path of the RendererCommon.b drawer each reaches and at what
 * size. The buffer classes return fixed sizes and count releases, so the test can check that an
 * RGBA frame drawn twice is released once and that the I420 buffer is released after its draw.
 */
package sdk.android.api.org.webrtc;

import static org.junit.Assert.assertEquals;

import android.graphics.Matrix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * The frame drawer hands texture frames to the drawer at their rotated layout size, uploads an RGBA frame once
 * however often it is drawn, and sends I420 frames down the YUV path. (GL calls are Robolectric's no-ops.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VideoFrameDrawerTest {

    /** A drawer that records each draw as "path width x height". */
    static class RecordingDrawer implements RendererCommon.b {
        /**
         * Draw records in call order, compared as a whole with the expected list at the end.
         */
        final List<String> draws = new ArrayList<>();

        @Override public void a(int oes, float[] m, int w, int h, int x, int y, int vw, int vh) { draws.add("oes " + w + "x" + h); }
        @Override public void b(int rgb, float[] m, int w, int h, int x, int y, int vw, int vh) { draws.add("rgb " + w + "x" + h); }
        @Override public void a(int[] yuv, float[] m, int w, int h, int x, int y, int vw, int vh) { draws.add("yuv " + w + "x" + h); }
    }

    /**
     * A 640x480 OES texture; its i() throws, so a draw that tried to convert it to I420 would fail
     * the test.
     */
    static class Texture implements VideoFrame.TextureBuffer {
        @Override public Type getType() { return Type.OES; }
        @Override public int d() { return 5; }
        @Override public Matrix j() { return new Matrix(); }
        @Override public int getWidth() { return 640; }
        @Override public int getHeight() { return 480; }
        @Override public VideoFrame.b i() { throw new UnsupportedOperationException(); }
        @Override public void release() {}
    }

    /**
     * A 4x2 RGBA buffer whose direct buffer holds 4 bytes per pixel: 4 * 4 * 2 = 32 bytes.
     */
    static class Rgba implements g {
        int releases;
        @Override public ByteBuffer k() { return ByteBuffer.allocateDirect(4 * 4 * 2); }
        @Override public int getWidth() { return 4; }
        @Override public int getHeight() { return 2; }
        @Override public VideoFrame.b i() { throw new UnsupportedOperationException(); }
        @Override public void release() { releases++; }
    }

    /**
     * i() returns this same buffer, so a conversion to I420 keeps the instance whose releases are
     * counted.
     */
    static class I420 implements VideoFrame.b {
        int releases;
        @Override public ByteBuffer a() { return ByteBuffer.allocateDirect(4); }
        @Override public ByteBuffer b() { return ByteBuffer.allocateDirect(24); }
        @Override public ByteBuffer c() { return ByteBuffer.allocateDirect(4); }
        @Override public int e() { return 2; }
        @Override public int f() { return 2; }
        @Override public int g() { return 6; }
        @Override public int getWidth() { return 4; }
        @Override public int getHeight() { return 4; }
        @Override public VideoFrame.b i() { return this; }
        @Override public void release() { releases++; }
    }

    @Test
    public void drawsEachBufferKindOnItsPath() {
        VideoFrameDrawer drawer = new VideoFrameDrawer();
        RecordingDrawer gl = new RecordingDrawer();

        Matrix rotate = new Matrix();
        rotate.setRotate(90);
        // The 90-degree matrix swaps the layout size, so the 640x480 texture reaches the drawer as
        // 480x640.
        drawer.drawFrame(new VideoFrame(new Texture(), 0), gl, rotate, 0, 0, 100, 100);

        Rgba rgba = new Rgba();
        VideoFrame rgbaFrame = new VideoFrame(rgba, 0);
        drawer.drawFrame(rgbaFrame, gl, null, 0, 0, 100, 100);
        // The same frame drawn twice takes the RGB path both times, yet its buffer is released
        // only once.
        drawer.drawFrame(rgbaFrame, gl, null, 0, 0, 100, 100);
        assertEquals(1, rgba.releases);

        I420 yuv = new I420();
        // The frame's rotation of 90 leaves the drawn size at 4x4 because the buffer is square.
        drawer.drawFrame(new VideoFrame(yuv, 90), gl, null, 0, 0, 100, 100);
        assertEquals(1, yuv.releases);
        // Frees the drawer's own resources once all draws are done.
        drawer.release();

        List<String> expected = new ArrayList<>();
        expected.add("oes 480x640");
        expected.add("rgb 4x2");
        expected.add("rgb 4x2");
        expected.add("yuv 4x4");
        assertEquals(expected, gl.draws);
    }
}
