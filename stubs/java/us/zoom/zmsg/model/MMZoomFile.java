// Stand-in for the meeting SDK's chat file: its id on the web and whether the account restricts its download.
package us.zoom.zmsg.model;

import us.zoom.proguard.MMSessionContext;

public class MMZoomFile {
    private String webId;
    private String fileName;
    private boolean restrictionDownload;

    public MMZoomFile(String webId, String fileName) {
        this.webId = webId;
        this.fileName = fileName;
    }

    public String getWebID() {
        return webId;
    }

    public String getFileName() {
        return fileName;
    }

    public boolean isRestrictionDownload(MMSessionContext context) {
        return restrictionDownload;
    }

    public void setRestrictionDownload(boolean restrictionDownload) {
        this.restrictionDownload = restrictionDownload;
    }

    // where the file is in its message and on this device, and how far its transfer is
    private long fileIndex;
    private String localPath;
    private int fileTransferState;
    private boolean whiteboardPreview;

    public static MMZoomFile initWithZoomFile(us.zoom.zmsg.ptapp.jnibean.ZoomFile file,
            us.zoom.zmsg.ptapp.mgr.MMFileContentMgr mgr, us.zoom.proguard.MMSessionContext inst) {
        MMZoomFile mmFile = new MMZoomFile(null, null);
        mmFile.localPath = file.getLocalPath();
        mmFile.fileTransferState = file.getFileTransferState();
        return mmFile;
    }

    public long getFileIndex() {
        return fileIndex;
    }

    public void setFileIndex(long fileIndex) {
        this.fileIndex = fileIndex;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public int getFileTransferState() {
        return fileTransferState;
    }

    public void setFileTransferState(int fileTransferState) {
        this.fileTransferState = fileTransferState;
    }

    public boolean isWhiteboardPreview() {
        return whiteboardPreview;
    }
}
