// Stand-in for the meeting SDK's chat file object: where the file is stored and how far its transfer is.
package us.zoom.zmsg.ptapp.jnibean;

public class ZoomFile {
    private final String localPath;
    private final int fileTransferState;

    public ZoomFile(String localPath, int fileTransferState) {
        this.localPath = localPath;
        this.fileTransferState = fileTransferState;
    }

    public String getLocalPath() {
        return localPath;
    }

    public int getFileTransferState() {
        return fileTransferState;
    }
}
