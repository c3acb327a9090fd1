/*
 * Downloads a URL with HttpURLConnection and streams the response body into the given File, which
 * is the output file itself despite the parameter name.
 */
package com.alridex.veda.helper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class FileDownloader {

    /**
     * This is blocking network I/O, so it must run off the Android main thread. Errors are only
     * printed; the result says whether the whole body was written.
     */
    public static boolean downloadFile(String fileURL, File directory) {
        try {
            URL u = new URL(fileURL);
            HttpURLConnection c = (HttpURLConnection) u.openConnection();
            try {
                c.connect();
                try (InputStream in = c.getInputStream();
                        FileOutputStream f = new FileOutputStream(directory)) {
                    byte[] buffer = new byte[1024 * 1024];
                    int len1 = 0;
                    // read returns -1 at end of stream, which ends the loop.
                    while ((len1 = in.read(buffer)) > 0) {
                        f.write(buffer, 0, len1);
                    }
                }
            } finally {
                c.disconnect();
            }
            return true;
        } catch (final FileNotFoundException e) {
            e.printStackTrace();
        } catch (final MalformedURLException e) {
            e.printStackTrace();
        } catch (final IOException e) {
            e.printStackTrace();
        }
        return false;
    }
}
