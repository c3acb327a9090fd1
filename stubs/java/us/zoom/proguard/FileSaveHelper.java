// Stand-in for the meeting SDK's file saver: writes a file into the app's pictures folder; keeps one request pending
// while the storage permission is asked.
package us.zoom.proguard;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FileSaveHelper {
    public static final class FileSaveRequest {
        public final String fileName;
        public final byte[] data;

        public FileSaveRequest(String fileName, byte[] data) {
            this.fileName = fileName;
            this.data = data;
        }
    }

    public interface FileSaveListener {
        void onSaveResult(boolean isSuccess);
    }

    private static FileSaveRequest pendingRequest;

    private FileSaveHelper() {
    }

    public static void setPendingRequest(FileSaveRequest request) { pendingRequest = request; }

    public static FileSaveRequest getPendingRequest() {
        FileSaveRequest request = pendingRequest;
        pendingRequest = null;
        return request;
    }

    public static void saveFile(Context context, FileSaveRequest request, FileSaveListener listener) {
        boolean ok = false;
        File dir = context == null ? null : context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir != null && (dir.isDirectory() || dir.mkdirs())) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, new File(request.fileName).getName()))) {
                out.write(request.data);
                ok = true;
            } catch (IOException e) {
                ok = false;
            }
        }
        listener.onSaveResult(ok);
    }
}
