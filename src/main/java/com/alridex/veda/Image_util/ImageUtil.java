/*
 * Prepares picked photos for upload. compressImage scales a photo down to at most 1280 pixels on
 * its longer side, turns it upright from its EXIF orientation and writes it again (JPEG at 80 %
 * for ".jpg", PNG for ".png") into the temporary files folder; convertToJpg rewrites an image the
 * platform can decode (HEIC) as a JPEG beside it. Both give back the original file when the image
 * cannot be decoded.
 */
package com.alridex.veda.Image_util;

import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Environment;

import androidx.exifinterface.media.ExifInterface;

import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.helper.AppController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

/**
 * compressImage works in two decodes. The first reads only the image size; the second decodes at a
 * power-of-two sample size. One Matrix then scales the rest of the way and rotates, and the result
 * is written under a random UUID name. convertToJpg decodes at full size and writes to the given
 * path with its extension changed. The shared helpers read the EXIF rotation, find the temporary
 * folder through the application context and compress a bitmap into a file.
 */
public class ImageUtil {

    private static final int MAX_SIDE = 1280;
    private static final int JPEG_QUALITY = 80;

    public static File compressImage(File imageFile, String type) {
        if (imageFile == null) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFile.getAbsolutePath(), bounds);
        // A width or height of 0 or less means the file could not be decoded, so the original file
        // is returned unchanged.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return imageFile;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Doubles the sample size while half of the longer side would still be at least 1280. For
        // a 5000-pixel side, 5000/2 = 2500 gives 2, then 5000/4 = 1250 stops the loop, so the
        // decode is about 2500 pixels.
        while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        if (bitmap == null) {
            return imageFile;
        }

        // Math.min caps the scale at 1, so smaller images are never enlarged. Continuing the
        // example, 1280/2500 = 0.512 brings 2500 down to 1280.
        float scale = Math.min(1f, (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        // The image is scaled first and then rotated, both in the single filtered createBitmap
        // call below.
        matrix.postRotate(rotationOf(imageFile));
        Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        // The type is compared without case, and any type other than ".png" is written as JPEG.
        boolean png = ".png".equalsIgnoreCase(type);
        File dir = tempDir();
        if (dir == null) {
            return imageFile;
        }
        File out = new File(dir, UUID.randomUUID() + (png ? ".png" : ".jpg"));
        if (!write(result, out, png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG)) {
            return imageFile;
        }
        return out;
    }

    public static File convertToJpg(File imageFile, String path) {
        if (imageFile == null) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
        if (bitmap == null) {
            return imageFile;
        }
        int dot = path.lastIndexOf('.');
        // The extension is cut only when the last dot comes after the last slash: "/a/b.heic"
        // becomes "/a/b.jpg", but "/a.b/c" becomes "/a.b/c.jpg".
        String jpgPath = (dot > path.lastIndexOf('/') ? path.substring(0, dot) : path) + ".jpg";
        File out = new File(jpgPath);
        if (!write(bitmap, out, Bitmap.CompressFormat.JPEG)) {
            return imageFile;
        }
        return out;
    }

    private static int rotationOf(File imageFile) {
        try {
            int orientation = new ExifInterface(imageFile.getAbsolutePath())
                    .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Only the three plain rotations are mapped; flipped orientations and a missing tag
            // give 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // An EXIF block that cannot be read also gives 0, so the image is written without
            // rotation.
            return 0;
        }
    }

    private static File tempDir() {
        ContextWrapper contextWrapper = new ContextWrapper(AppController.getInstance().getApplicationContext());
        File dir = new File(contextWrapper.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + AppConstants.TEMP_FILES_PATH);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return dir;
    }

    private static boolean write(Bitmap bitmap, File out, Bitmap.CompressFormat format) {
        try (OutputStream outputStream = new FileOutputStream(out)) {
            // The PNG format ignores the quality value. A false result, or an IOException, makes
            // the callers return the original file.
            return bitmap.compress(format, JPEG_QUALITY, outputStream);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
