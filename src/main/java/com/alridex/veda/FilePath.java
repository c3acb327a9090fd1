/*
 * Turns a Uri handed back by a picker or the camera into the path of a file the app can read.
 * file: Uris are already paths; document and media Uris are resolved to the file they stand for
 * when that file is readable; anything else (photo-picker, cloud or scoped-storage Uris) is copied
 * into the app's temporary files folder, keeping its name and extension, and the copy's path is
 * returned.
 */
package com.alridex.veda;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.alridex.veda.Constants.AppConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * getPath tries cheap answers first and copies only as a last resort. A file-scheme Uri is its own
 * path, while document Uris from the external-storage, downloads and media providers, and plain
 * content Uris, are looked up through getDataColumn. A path found that way is kept only if that
 * file can be read now; otherwise copyToTempFile streams the content through the ContentResolver
 * into a new file. Lookup errors are printed and swallowed, so a failed query only leads to the
 * copy.
 */
public class FilePath {

    public static String getPath(final Context context, final Uri uri) {
        if (uri == null) {
            return null;
        }
        // This check comes before any provider query, so file Uris never reach the
        // ContentResolver.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }

        String path = null;
        // A single try covers every resolver lookup: an exception anywhere leaves path null, and
        // the code falls through to the copy.
        try {
            if (DocumentsContract.isDocumentUri(context, uri)) {
                String documentId = DocumentsContract.getDocumentId(uri);
                if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                    // An id such as "primary:Pictures/a.jpg" becomes the external storage
                    // directory plus "/Pictures/a.jpg". Ids on any other volume leave path null.
                    String[] split = documentId.split(":");
                    if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                        path = Environment.getExternalStorageDirectory() + "/" + split[1];
                    }
                } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                    // A "raw:" id carries the path after its four-character prefix, so
                    // "raw:/storage/x.pdf" gives "/storage/x.pdf".
                    if (documentId.startsWith("raw:")) {
                        path = documentId.substring(4);
                    } else if (TextUtils.isDigitsOnly(documentId)) {
                        Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(documentId));
                        path = getDataColumn(context, contentUri, null, null);
                    }
                } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                    // split[0] picks the media table and split[1] is the row id used as the _id
                    // argument. An unknown type leaves contentUri null, and the query is skipped.
                    String[] split = documentId.split(":");
                    Uri contentUri = null;
                    if ("image".equals(split[0])) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(split[0])) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(split[0])) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    }
                    if (contentUri != null && split.length > 1) {
                        path = getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
                    }
                }
            } else if ("content".equalsIgnoreCase(uri.getScheme())) {
                path = getDataColumn(context, uri, null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A path that does not exist or cannot be read is dropped in favour of a copy.
        if (path != null && new File(path).canRead()) {
            return path;
        }
        return copyToTempFile(context, uri);
    }

    /**
     * Returns the DATA column of the first row, or null when there is no cursor, no row, no such
     * column or an exception. try-with-resources closes the cursor.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        final String column = MediaStore.MediaColumns.DATA;
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String copyToTempFile(Context context, Uri uri) {
        String name = null;
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (index >= 0) {
                    name = cursor.getString(index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (name == null || name.isEmpty()) {
            // Falls back to the last path segment, cut after its final slash, or to "file" when
            // there is no segment.
            name = uri.getLastPathSegment() == null ? "file" : new File(uri.getLastPathSegment()).getName();
        }
        // For example, a name "IMG_01" of type image/png becomes "IMG_01.png", and an unknown type
        // gives "IMG_01.jpg".
        if (!name.contains(".")) {
            String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.getContentResolver().getType(uri));
            name = name + "." + (extension == null ? "jpg" : extension);
        }

        File baseDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // When there is no external files folder, the copy goes to a subfolder of the cache
        // directory instead.
        File dir = baseDir == null ? new File(context.getCacheDir(), AppConstants.TEMP_FILES_PATH)
                : new File(baseDir + AppConstants.TEMP_FILES_PATH);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // The millisecond prefix keeps two copies of the same name apart unless both are made in
        // the same millisecond.
        File file = new File(dir, System.currentTimeMillis() + "_" + name);
        try (InputStream inputStream = context.getContentResolver().openInputStream(uri);
             OutputStream outputStream = new FileOutputStream(file)) {
            // openInputStream can return null; that case returns null, the same as a failed copy.
            if (inputStream == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any read or write error returns null rather than the path of a partly written file.
            return null;
        }
        return file.getAbsolutePath();
    }
}
