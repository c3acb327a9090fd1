/*
 * Renders a VideoFrame into a viewport through a drawer, choosing a path by buffer type. Texture
 * buffers go straight to the drawer. Buffers of type g are uploaded into one RGBA texture, and all
 * others are uploaded as three single-channel planes taken from frame.a().i(). drawFrame first
 * derives the layout size from the additional render matrix, then builds drawMatrix and hands both
 * to the drawer. The uploaders keep their GL textures across calls, and the last uploaded frame is
 * remembered by reference, so drawing the same frame again skips the upload; every path issues
 * GLES calls and needs a current GL context.
 */
package sdk.android.api.org.webrtc;

import android.graphics.Matrix;
import android.graphics.Point;
import android.opengl.GLES20;

import java.nio.ByteBuffer;

import us.zoom.proguard.GlHelper;

/**
 * Helper class to draw VideoFrames. Uses the texture, RGBA or YUV path of the drawer depending
 * on the type of the buffer. The frame will be rendered with rotation taken into account. You can
 * supply an additional render matrix for custom transformations.
 */
public class VideoFrameDrawer {
  /**
   * Three corners of the unit square, (0,0), (1,0) and (0,1); mapping them through a matrix gives
   * the transformed x and y edges, whose lengths calculateLayoutSize measures.
   */
  static final float[] TEX_COORDS_TRIANGLE =
      new float[] { 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 1.0F };
  /**
   * Scratch output for mapping TEX_COORDS_TRIANGLE, reused on every call so no array is allocated
   * per frame.
   */
  private final float[] mappedPoints = new float[6];
  private final Point tempPoint = new Point();

  private final YuvUploader yuvUploader = new YuvUploader();
  /**
   * Rebuilt from scratch on every drawFrame call; kept as a field only so no Matrix is allocated
   * per frame.
   */
  private final Matrix drawMatrix = new Matrix();
  // This variable will only be used for checking reference equality and is used for caching I420
  // textures.
  private VideoFrame lastI420Frame;
  private final RgbTextureUploader rgbUploader = new RgbTextureUploader();
  /**
   * Last frame whose g buffer was uploaded to rgbUploader, compared by reference in the same way
   * as lastI420Frame.
   */
  private VideoFrame lastFrame;

  /**
   * Frame size after the additional render matrix, set by calculateLayoutSize at the start of each
   * drawFrame and passed to the drawer as the frame width and height.
   */
  private int layoutWidth;
  private int layoutHeight;

  /**
   * Draws a VideoFrame.TextureBuffer with the OES or RGB path of the drawer depending on the type
   * of the buffer. You can supply an additional render matrix. This is used multiplied together
   * with the transformation matrix of the frame. (M = renderMatrix * transformationMatrix)
   */
  static void drawTextureBuffer(RendererCommon.b drawer,
                                VideoFrame.TextureBuffer buffer, Matrix renderMatrix, int frameWidth,
                                int frameHeight, int viewportX, int viewportY, int viewportWidth, int viewportHeight) {
    // The matrix from buffer.j() is copied before preConcat, so the buffer's own matrix is left
    // untouched; the product is j() * renderMatrix, which means renderMatrix acts on coordinates
    // first.
    Matrix finalMatrix = new Matrix(buffer.j());
    finalMatrix.preConcat(renderMatrix);
    float[] finalGlMatrix = RendererCommon.a(finalMatrix);
    switch (buffer.getType()) {
      case OES:
        drawer.a(buffer.d(), finalGlMatrix, frameWidth, frameHeight,
            viewportX, viewportY, viewportWidth, viewportHeight);
        break;
      case RGB:
        drawer.b(buffer.d(), finalGlMatrix, frameWidth, frameHeight,
            viewportX, viewportY, viewportWidth, viewportHeight);
        break;
      default:
        throw new RuntimeException("Unknown texture type.");
    }
  }

  /**
   * Helper class for uploading YUV bytebuffer frames to textures. Planes whose stride differs from
   * their width are uploaded from an internal ByteBuffer that is kept between uploads.
   */
  private static class YuvUploader {
    // Intermediate buffer for uploading yuv frames that are not packed, i.e. stride > width.
    private ByteBuffer copyBuffer;
    /**
     * Three GL texture names, created on the first upload and reused until release(); index i
     * holds plane i of the arrays passed to uploadPlanes.
     */
    private int[] yuvTextures;

    /**
     * Upload |planes| into OpenGL textures, taking stride into consideration.
     *
     * @return Array of three texture indices corresponding to Y-, U-, and V-plane respectively.
     */
    public int[] uploadPlanes(int width, int height,
        int[] strides, ByteBuffer[] planes) {
      // Chroma planes are taken as half width and half height with integer division, so an odd
      // size rounds down: a 641x481 frame gives 320x240 chroma planes.
      final int[] planeWidths = new int[] { width, width / 2, width / 2 };
      final int[] planeHeights = new int[] { height, height / 2, height / 2 };
      // Make a first pass to see if we need a temporary copy buffer.
      int copyCapacityNeeded = 0;
      for (int i = 0; i < 3; ++i) {
        if (strides[i] > planeWidths[i]) {
          // One buffer is reused plane by plane, so it is sized for the largest plane whose stride
          // exceeds its width: for 640x480 with a luma stride of 704, the need is 640*480 = 307200
          // bytes.
          copyCapacityNeeded = Math.max(copyCapacityNeeded, planeWidths[i] * planeHeights[i]);
        }
      }
      // Allocate copy buffer if necessary.
      if (copyCapacityNeeded > 0
          && (copyBuffer == null || copyBuffer.capacity() < copyCapacityNeeded)) {
        // The buffer only grows; a smaller need later keeps the existing larger buffer.
        copyBuffer = ByteBuffer.allocateDirect(copyCapacityNeeded);
      }
      // Make sure YUV textures are allocated.
      if (yuvTextures == null) {
        yuvTextures = new int[3];
        for (int i = 0; i < 3; i++) {
          yuvTextures[i] = GlHelper.generateTexture(
              GLES20.GL_TEXTURE_2D);
        }
      }
      // Upload each plane.
      for (int i = 0; i < 3; ++i) {
        // Plane i is bound on texture unit i, so the three textures sit on units 0, 1 and 2 and
        // stay bound there after this method returns.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + i);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, yuvTextures[i]);
        // GLES only accepts packed data, i.e. stride == planeWidth.
        final ByteBuffer packedByteBuffer;
        if (strides[i] == planeWidths[i]) {
          // Input is packed already.
          packedByteBuffer = planes[i];
        } else {
          copyPlane(planes[i], strides[i], copyBuffer, planeWidths[i], planeHeights[i]);
          packedByteBuffer = copyBuffer;
        }
        // Each plane is uploaded as a one-byte-per-texel luminance image of the plane's own size,
        // replacing whatever the texture held before.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, planeWidths[i],
            planeHeights[i], 0, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, packedByteBuffer);
      }
      return yuvTextures;
    }

    /**
     * Copies |height| rows of |width| bytes from |src|, whose rows are |srcStride| apart, into
     * |dst| packed, leaving |dst| positioned at zero.
     */
    private static void copyPlane(ByteBuffer src, int srcStride, ByteBuffer dst, int width,
        int height) {
      dst.clear();
      final int base = src.position();
      // One view of src serves every row: each row sets its own limit and then position, and
      // src itself is never moved.
      final ByteBuffer rowSrc = src.duplicate();
      for (int row = 0; row < height; ++row) {
        final int start = base + row * srcStride;
        rowSrc.limit(start + width);
        rowSrc.position(start);
        dst.put(rowSrc);
      }
      dst.rewind();
    }

    /**
     * Collects three strides and three plane buffers from the buffer in matching index order and
     * uploads them at the buffer's full width and height.
     */
    public int[] uploadFrame(VideoFrame.b buffer) {
      int[] strides =
          new int[] {buffer.g(), buffer.e(), buffer.f()};
      ByteBuffer[] planes = new ByteBuffer[] {buffer.b(), buffer.a(), buffer.c()};
      return uploadPlanes(buffer.getWidth(), buffer.getHeight(), strides, planes);
    }

    /**
     * Returns null before the first upload and after release().
     */
    public int[] getYuvTextures() {
      return yuvTextures;
    }

    /**
     * Releases cached resources. Uploader can still be used and the resources will be reallocated
     * on first use.
     */
    public void release() {
      copyBuffer = null;
      if (yuvTextures != null) {
        GLES20.glDeleteTextures(3, yuvTextures, 0);
        yuvTextures = null;
      }
    }
  }

  /**
   * Euclidean distance rounded to the nearest whole pixel; from (0,0) to (3,4) it gives 5.
   */
  private static int distance(float x0, float y0, float x1, float y1) {
    return (int) Math.round(Math.hypot(x1 - x0, y1 - y0));
  }

  /**
   * Sets the layout size to the lengths of the transformed frame edges, so a rotation can swap
   * them and a scale changes them. For a 640x480 input and a 90-degree rotation, (1,0) maps to
   * (0,1) and (0,1) to (-1,0); scaled by 640 and 480 these become (0,480) and (-640,0), giving
   * layoutWidth 480 and layoutHeight 640.
   */
  private void calculateLayoutSize(int inputWidth, int inputHeight, Matrix matrix) {
    if (matrix == null) {
      layoutWidth = inputWidth;
      layoutHeight = inputHeight;
      return;
    }

    matrix.mapPoints(mappedPoints, TEX_COORDS_TRIANGLE);
    for (int i = 0; i < 3; i++) {
      // Scaling after mapping turns unit-square coordinates into pixels, so each axis is measured
      // at its own input size.
      mappedPoints[i * 2 + 0] *= inputWidth;
      mappedPoints[i * 2 + 1] *= inputHeight;
    }

    layoutWidth = distance(mappedPoints[0], mappedPoints[1], mappedPoints[2], mappedPoints[3]);
    layoutHeight = distance(mappedPoints[0], mappedPoints[1], mappedPoints[4], mappedPoints[5]);
  }

  /**
   * Draws |frame| onto the viewport defined by |viewportX|, |viewportY|, |viewportWidth|,
   * |viewportHeight|. Texture buffers are drawn directly; other buffers are uploaded to textures
   * first, and the uploaded textures are reused while the same frame is drawn again.
   *
   * @param frame The frame to be rendered.
   * @param drawer Drawer that will draw the frame.
   * @param additionalRenderMatrix Additional transformation that will be applied to the frame.
   * @param viewportX X position of viewport in pixels.
   * @param viewportY Y position of viewport in pixels.
   * @param viewportWidth Width of viewport in pixels.
   * @param viewportHeight Height of viewport in pixels.
   */
  public void drawFrame(VideoFrame frame, RendererCommon.b drawer,
                        Matrix additionalRenderMatrix, int viewportX, int viewportY, int viewportWidth,
                        int viewportHeight) {
    // These sizes feed only the layout calculation; the value of frame.d() enters solely through
    // drawMatrix.
    final int width = frame.c();
    final int height = frame.b();

    calculateLayoutSize(width, height, additionalRenderMatrix);
    boolean isTexture = false;
    boolean isRgbaBuffer = false;
    // Texture buffers are tested first; a buffer of type g takes the RGBA upload path, and
    // anything else falls through to the I420 path.
    if (frame.a() instanceof VideoFrame.TextureBuffer) {
      isTexture = true;
    } else if (frame.a() instanceof g) {
        isRgbaBuffer = true;
    }

    // Clear drawMatrix and prepare for transformation.
    drawMatrix.reset();
    drawMatrix.preTranslate(0.5f, 0.5f);
    if (!isTexture) {
      drawMatrix.preScale(1f, -1f); // I420-frames are upside down
    }
    drawMatrix.preRotate(frame.d());
    drawMatrix.preTranslate(-0.5f, -0.5f);
    if (additionalRenderMatrix != null) {
      drawMatrix.preConcat(additionalRenderMatrix);
    }

    if (isTexture) {
      // Both upload caches are cleared, so a non-texture frame drawn after a texture frame is
      // uploaded again even if it is the same object drawn before.
      lastI420Frame = null;
      lastFrame = null;
      drawTextureBuffer(drawer, (VideoFrame.TextureBuffer) frame.a(), drawMatrix, layoutWidth, layoutHeight,
          viewportX, viewportY, viewportWidth, viewportHeight);
    } else if (isRgbaBuffer) {
      // Reference equality only: the same VideoFrame object drawn twice in a row is uploaded once,
      // while a distinct object with equal content is uploaded again.
      if (frame != lastFrame) {
        lastFrame = frame;
        final g buffer = (g) frame.a();
        rgbUploader.uploadData(buffer.k(), buffer.getWidth(), buffer.getHeight());
        // release() is called on the buffer only on the upload branch; a repeat draw uses the
        // texture without reading the buffer again.
        buffer.release();
      }
      // Draws from the cached texture, which for a repeated frame still holds the pixels of the
      // earlier upload.
      drawer.b(rgbUploader.getTextureId(), RendererCommon.a(drawMatrix),
          layoutWidth, layoutHeight, viewportX, viewportY, viewportWidth, viewportHeight);
    } else {
      if (frame != lastI420Frame) {
        lastI420Frame = frame;
        VideoFrame.b i420Buffer = frame.a().i();
        yuvUploader.uploadFrame(i420Buffer);
        // The planes were copied into the textures by glTexImage2D, so the buffer from i() is
        // released straight after the upload.
        i420Buffer.release();
      }

      drawer.a(yuvUploader.getYuvTextures(), RendererCommon.a(drawMatrix), layoutWidth,
          layoutHeight, viewportX, viewportY, viewportWidth, viewportHeight);
    }
  }

  /**
   * Deletes the GL textures and forgets both cached frames; the drawer stays usable and recreates
   * textures on the next draw, and, since it issues GL deletes, it needs the same current context
   * as drawing.
   */
  public void release() {
    yuvUploader.release();
    lastI420Frame = null;
    rgbUploader.release();
    lastFrame = null;
  }

  // Uploads RGBA data from a ByteBuffer into a single texture.
  private static class RgbTextureUploader {
    /**
     * GL reserves the texture name 0, so it serves as the marker for no texture allocated yet.
     */
    private int textureId = 0;
    private ByteBuffer buffer;

    RgbTextureUploader() {
    }

    public int uploadData(ByteBuffer buffer, int width, int height) {
      this.buffer = buffer;
      // The texture is created on the first upload and after release(), and reused otherwise.
      if (textureId == 0) {
        textureId = GlHelper.generateTexture(GLES20.GL_TEXTURE_2D);
      }

      GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
      GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
      // The data must hold width*height four-byte RGBA pixels; each upload reallocates the whole
      // image, so a change of size between frames needs no extra handling.
      GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height,
              0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
      GlHelper.checkNoError("glTexImage2D");
      return textureId;
    }

    public int getTextureId() {
      return textureId;
    }

    public void release() {
      buffer = null;
      if (textureId != 0) {
        int[] textures = {textureId};
        GLES20.glDeleteTextures(1, textures, 0);
        // Allocate a new texture on the next upload.
        textureId = 0;
      }
    }
  }
}
