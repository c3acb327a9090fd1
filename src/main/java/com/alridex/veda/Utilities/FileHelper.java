/*
 * Copies content from a URI into a randomly named file in a temporary folder, and can clear that
 * folder. The folder is the app's external Pictures directory plus AppConstants.TEMP_FILES_PATH.
 * createFile returns null when the folder cannot be created or the resolver gives no stream.
 * deleteTempFiles removes the folder's direct children.
 */
package com.alridex.veda.Utilities;

import android.content.ContextWrapper;
import android.net.Uri;
import android.os.Environment;

import com.google.android.gms.common.util.IOUtils;
import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.helper.AppController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public class FileHelper {

    public static File createFile(String extension, Uri uri) {

        ContextWrapper contextWrapper = new ContextWrapper(AppController.getInstance().getApplicationContext());

        // The path is built by string concatenation, so TEMP_FILES_PATH supplies any separators,
        // and the file name is appended directly after it.
        String path = contextWrapper.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + AppConstants.TEMP_FILES_PATH;
        File dir = new File(path);
        // The extension is appended as given, so callers pass it with its dot, as in ".jpg".
        String nameOfFile = UUID.randomUUID() + extension;
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(contextWrapper.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + AppConstants.TEMP_FILES_PATH + nameOfFile);

        // Try-with-resources closes both the input and output streams even when the copy throws.
        try (InputStream inputStream = AppController.getInstance().getContentResolver().openInputStream(uri)) {
            if (inputStream != null) {
                try (OutputStream outputStream = new FileOutputStream(file)) {
                    IOUtils.copyStream(inputStream, outputStream);
                }
            } else {
                return null;
            }

        } catch (IOException e) {
            // On IOException the stack trace is printed and the File object is still returned.
            e.printStackTrace();
        }

        return file;
    }

    public static void deleteTempFiles() {
        ContextWrapper contextWrapper = new ContextWrapper(AppController.getInstance().getApplicationContext());
        File dir = new File(contextWrapper.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + AppConstants.TEMP_FILES_PATH);
        if (dir.isDirectory()) {
            File[] children = dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    // Delete results are ignored; a subdirectory is removed only if it is already
                    // empty.
                    child.delete();
                }
            }
        }
    }
}
