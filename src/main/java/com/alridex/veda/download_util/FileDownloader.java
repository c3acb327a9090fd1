/*
 * Downloads one URL on a background thread to a uniquely named file under the app's external
 * pictures directory, and shows an ongoing progress notification while it runs. onPreExecute posts
 * the notification. doInBackground passes the link and extension to fileDownload, which publishes
 * percentages that onProgressUpdate pushes to the same notification id. onPostExecute hands the
 * file Uri or a failure to the listener and removes the notification. A null Uri is the failure
 * signal: fileDownload returns it when the directory cannot be created or when any exception is
 * caught.
 */
package com.alridex.veda.download_util;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.helper.AppController;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.UUID;

public class FileDownloader extends AsyncTask<String, Integer, Uri> {

    private DownloadSuccessListener downloadSuccessListener;

    /**
     * Built from the application context when the task is constructed; the builder is shared by
     * onPreExecute and onProgressUpdate, so each update keeps the title, icon and ongoing flag set
     * at the start.
     */
    NotificationManager notificationManager = (NotificationManager) AppController.getInstance().getApplicationContext()
            .getSystemService(Context.NOTIFICATION_SERVICE);

    Notification.Builder notificationBuilder = new Notification.Builder(AppController.getInstance().getApplicationContext());

    Notification notification;

    /**
     * One fixed id, so each notify replaces the same notification and cancel removes it; two
     * downloads running at once would share this single notification.
     */
    private int notificationId = 1010230;

    public FileDownloader(DownloadSuccessListener downloadSuccessListener) {
        this.downloadSuccessListener = downloadSuccessListener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        this.notificationBuilder
                .setOngoing(true)
                .setContentTitle("Downloading...")
                .setSmallIcon(R.drawable.ic_download)
                .setProgress(100, 0, false);

        Notification notification = notificationBuilder.build();

        notificationManager.notify(notificationId, notification);
    }

    @Override
    protected Uri doInBackground(String... strings) {
        // Expects execute(link, ext) with at least two values; fewer throws
        // ArrayIndexOutOfBoundsException here, outside fileDownload's catch.
        return fileDownload(strings[0], strings[1]);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);

        notificationBuilder.setProgress(100, values[0], false);
        notification = notificationBuilder.build();

        notificationManager.notify(notificationId, notification);
    }

    @Override
    protected void onPostExecute(Uri uri) {
        super.onPostExecute(uri);
        if (uri == null) {
            downloadSuccessListener.onFailure();
        } else {
            downloadSuccessListener.onSuccess(uri);
        }

        // Runs after the listener callback, so the notification is still visible while onSuccess
        // or onFailure executes.
        notificationManager.cancel(notificationId);
    }

    /**
     * fileDownload() method take link which you want to download and extension of file
     * and return uri of downloaded file
     *
     * @param link link for downloading any file from internet
     * @param ext  extension of file without the dot e.g; "jpg", "pdf"
     * @return uri of downloaded file
     */
    private Uri fileDownload(String link, String ext) {

        Utilities.showDebug("Download url", link);

        try {
            // Directory for downloaded assignment files inside the app's external pictures directory
            ContextWrapper cw = new ContextWrapper(AppController.getInstance().getApplicationContext());
            String imageDir = cw.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                    + AppConstants.DOWNLOADED_ASSIGNMENTS_FILES_PATH;

            File directory = new File(imageDir);
            // A random UUID name means repeated downloads of the same link do not overwrite
            // earlier files.
            String fileName = UUID.randomUUID() + "." + ext;

            // mkdirs also creates missing parent folders; if it fails, null makes onPostExecute
            // call onFailure.
            if (!directory.exists() && !directory.mkdirs()) {
                return null;
            }

            // This connection is used only to read Content-Length; the bytes come from a second
            // request opened by url.openStream below. getContentLength returns -1 when the length
            // is unknown.
            URL url = new URL(link);
            URLConnection connection = url.openConnection();
            connection.connect();

            int fileLength = connection.getContentLength();

            InputStream inputStream = new BufferedInputStream(url.openStream(), 8192);
            OutputStream outputStream = null;
            try {
                outputStream = new FileOutputStream(imageDir + "/" + fileName);

                byte[] data = new byte[1024];

                long total = 0;
                int count;
                while ((count = inputStream.read(data)) != -1) {
                    total += count;

                    // Progress is published only when the length is known; for example 512000 of
                    // 1024000 bytes gives 50. total is a long so total * 100 cannot overflow int
                    // on large files.
                    if (fileLength > 0) {
                        publishProgress((int) (total * 100 / fileLength));
                    }

                    outputStream.write(data, 0, count);
                }

                outputStream.flush();
            } finally {
                if (outputStream != null) {
                    outputStream.close();
                }
                inputStream.close();
            }

            return Uri.fromFile(new File(imageDir + "/" + fileName));

        } catch (Exception e) {
            // Clears the notification early on error; onPostExecute cancels the same id again,
            // which has no further effect.
            notificationManager.cancel(notificationId);
            Utilities.showDebug("Error: ", e.getMessage());
            return null;
        }
    }

    public interface DownloadSuccessListener {
        void onSuccess(Uri uri);

        void onFailure();
    }
}
