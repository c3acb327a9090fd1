/*
 * Downloads one URL in the background to a file under the app's external pictures directory and
 * reports the result to a DownloadSuccessListener. doInBackground passes the first parameter to
 * downloadBitmap, which writes the file and returns its Uri or null, and onPostExecute then calls
 * onSuccess or onFailure on the main thread.
 */
package com.alridex.veda;

import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.helper.AppController;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.UUID;

public class ImageDownloader extends AsyncTask<String, Integer, Uri> {

    private DownloadSuccessListener downloadSuccessListener;
    String type;
    Context context;

    public ImageDownloader(DownloadSuccessListener downloadSuccessListener, String type, Context context) {
        this.downloadSuccessListener = downloadSuccessListener;
        this.type = type;
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Uri doInBackground(String... params) {
        // Only the first parameter is used as the URL.
        return downloadBitmap(params[0], type);
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);
    }

    @Override
    protected void onPostExecute(Uri result) {
        super.onPostExecute(result);
        if (result == null) {
            downloadSuccessListener.onFailure();
        } else {
            downloadSuccessListener.onSuccess(result);
        }
    }

    private Uri downloadBitmap(String url, String type) {
        try {
            // The directory comes from the application context through AppController, not from the
            // stored context field.
            ContextWrapper contextWrapper = new ContextWrapper(AppController.getInstance().getApplicationContext());
            String directoryPath = contextWrapper.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + AppConstants.TEMP_FILES_PATH;
            File directory = new File(directoryPath);
            String fileName;
            // Type "image" gets a random UUID name with a .jpeg extension, so repeated downloads
            // do not collide; any other type keeps the URL's last path segment with hyphens
            // removed, e.g. ".../a-b.pdf" becomes "ab.pdf".
            if (type.equals("image"))
                fileName = UUID.randomUUID() + ".jpeg";
            else
                fileName = url.substring(url.lastIndexOf("/") + 1).replace("-", "");

            // If the directory neither exists nor can be created, the method falls through to
            // return null.
            if (directory.exists() || directory.mkdirs()) {
                URL aurl = new URL(url);
                URLConnection conn = aurl.openConnection();
                conn.connect();
                // URLConnection reports -1 when the length is unknown, and progress is then not
                // published.
                int fileLength = conn.getContentLength();
                try (InputStream input = new BufferedInputStream(aurl.openStream(), 8192);
                     OutputStream output = new FileOutputStream(directoryPath + "/" + fileName)) {
                    byte data[] = new byte[1024];
                    long total = 0;
                    int count;
                    while ((count = input.read(data)) != -1) {
                        total += count;
                        if (fileLength > 0) {
                            // total is a long, so total * 100 cannot overflow; 512 of 2048 bytes
                            // publishes 25.
                            publishProgress((int) ((total * 100) / fileLength));
                        }
                        // writing data to file
                        output.write(data, 0, count);
                    }
                    // flushing output
                    output.flush();
                }
                return Uri.fromFile(new File(directoryPath + "/" + fileName));
            }
        } catch (Exception e) {
            // Any failure, such as a malformed URL, a null type or an I/O error, ends in null and
            // so in onFailure.
            e.printStackTrace();
        }
        return null;
    }

    public interface DownloadSuccessListener {
        void onSuccess(Uri uri);

        void onFailure();
    }
}
