// Stand-in for the meeting SDK's fax attachment: where the file was picked from, the local copy, its name and size.
package us.zoom.proguard;

public class AttachmentItem {
    private final String rawPath;
    private final String filePath;
    private final String fileName;
    private final long fileSize;

    public AttachmentItem(String rawPath, String filePath, String fileName, long fileSize) {
        this.rawPath = rawPath;
        this.filePath = filePath;
        this.fileName = fileName;
        this.fileSize = fileSize;
    }

    public String getRawPath() { return rawPath; }
    public String getFilePath() { return filePath; }
    public String getFileName() { return fileName; }
    public long getFileSize() { return fileSize; }

    @Override
    public String toString() { return fileName + " (" + fileSize + " B)"; }
}
