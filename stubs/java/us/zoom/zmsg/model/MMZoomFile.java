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
}
