// Stand-in for the meeting SDK's fax file state: where a fax's document is and whether it is on the device.
package us.zoom.proguard;

public class FaxFileInfo {
    private final String filePath;
    private final String fileName;
    private final long fileSize;

    public FaxFileInfo(String filePath, String fileName, long fileSize) {
        this.filePath = filePath;
        this.fileName = fileName;
        this.fileSize = fileSize;
    }

    public boolean isDownloaded() { return filePath != null && !filePath.isEmpty(); }
    public boolean isDownloading() { return false; }
    public boolean canPreview() { return isDownloaded(); }
    public String getFilePath() { return filePath; }
    public String getFileName() { return fileName; }
    public long getFileSize() { return fileSize; }
}
