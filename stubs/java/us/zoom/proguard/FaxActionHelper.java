// Stand-in for the meeting SDK's fax actions helper: marks a fax read or unread through the fax data source.
package us.zoom.proguard;

public final class FaxActionHelper {
    private FaxActionHelper() {
    }

    public static void markAsRead(String faxId, boolean read) {
        FaxDataManager.INSTANCE.markAsRead(faxId, read);
    }
}
