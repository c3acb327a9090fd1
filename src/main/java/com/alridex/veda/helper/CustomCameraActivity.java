/*
 * Takes one photo for the screens that attach images (assignment, leave note, complaint, profile,
 * club event, subjective exam answer). It hands the capture to the device's camera app and returns
 * RESULT_OK with the photo as a one-element Uri list under "intent_path", which the callers turn
 * into a file with FilePath.getPath. The camera app writes the full-size photo into a new
 * MediaStore image when it accepts one; a camera app that only returns a preview bitmap gets that
 * bitmap saved as a JPEG in the temporary files folder instead. Cancelling, or a device without a
 * camera app, returns RESULT_CANCELED.
 */
package com.alridex.veda.helper;

import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alridex.veda.Constants.AppConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class CustomCameraActivity extends AppCompatActivity {

    private static final int REQUEST_CAPTURE = 1;
    private static final String STATE_OUTPUT_URI = "outputUri";

    private Uri outputUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            outputUri = savedInstanceState.getParcelable(STATE_OUTPUT_URI);
            return;
        }
        openCamera();
    }

    private void openCamera() {
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        outputUri = createOutputUri();
        if (outputUri != null) {
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
            captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        try {
            startActivityForResult(captureIntent, REQUEST_CAPTURE);
        } catch (ActivityNotFoundException | SecurityException e) {
            e.printStackTrace();
            deleteOutputUri();
            Toast.makeText(this, "Camera is not available", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /** A new, empty MediaStore image for the camera app to write into, or null if none can be made. */
    private Uri createOutputUri() {
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            }
            return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void deleteOutputUri() {
        if (outputUri != null) {
            try {
                getContentResolver().delete(outputUri, null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            outputUri = null;
        }
    }

    private boolean hasContent(Uri uri) {
        if (uri == null) {
            return false;
        }
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            return in != null && in.read() != -1;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_OUTPUT_URI, outputUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE) {
            return;
        }
        Uri photo = null;
        if (resultCode == RESULT_OK) {
            Bitmap preview = data != null && data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap
                    ? (Bitmap) data.getExtras().get("data") : null;
            if (preview != null && !hasContent(outputUri)) {
                deleteOutputUri();
                photo = savePreview(preview);
            } else {
                photo = outputUri;
            }
        } else {
            deleteOutputUri();
        }

        if (photo != null) {
            ArrayList<Uri> paths = new ArrayList<>();
            paths.add(photo);
            Intent result = new Intent();
            result.putParcelableArrayListExtra("intent_path", paths);
            setResult(RESULT_OK, result);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private Uri savePreview(Bitmap bitmap) {
        File dir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES) + AppConstants.TEMP_FILES_PATH);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream outputStream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return Uri.fromFile(file);
    }
}
