// Stand-in for the meeting SDK's avatar helpers: image files and bitmaps for real, the camera as two ids with no
// device behind them (no frame can be captured).
package us.zoom.proguard

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.File

class AvatarUtils(private val context: Context, private val source: VESource) {
    private val cameras = listOf("1", "0")

    fun captureFrame(timestamp: Long): Bitmap? = null

    fun getCameraCount(): Int = cameras.size

    fun switchCamera(): String {
        source.selectedCamera = cameras[(cameras.indexOf(source.selectedCamera) + 1) % cameras.size]
        return source.selectedCamera
    }

    /** 1 front, 0 back */
    fun getFacingDirectionOf(cameraId: String): Int = if (cameraId == "1") 1 else 0
    fun getFacingDirection(): Int = getFacingDirectionOf(source.selectedCamera)

    /** copies the image into the cache (as it is when within maxBytes, else scaled down to maxPixels); answers its path */
    fun compressImage(uri: String, prefix: String, maxBytes: Int, maxPixels: Int): String {
        val out = File.createTempFile(prefix, ".img", context.cacheDir)
        val bytes = context.contentResolver.openInputStream(Uri.parse(uri))?.use { it.readBytes() } ?: ByteArray(0)
        if (bytes.size <= maxBytes) {
            out.writeBytes(bytes)
        } else {
            val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            val scale = Math.sqrt(maxPixels.toDouble() / (bitmap.width * bitmap.height)).coerceAtMost(1.0)
            Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).toInt(), (bitmap.height * scale).toInt(), true)
                .compress(Bitmap.CompressFormat.JPEG, 90, out.outputStream())
        }
        return out.path
    }

    fun decodeBitmap(path: String): Bitmap? = BitmapFactory.decodeFile(path)

    fun deleteImage(path: String) {
        File(path).delete()
    }
}
