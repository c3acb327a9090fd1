// Stand-in for the meeting SDK's fax manager as the preview calls it: the same fax data source (FaxDataManager).
package us.zoom.proguard;

import java.util.List;

public final class PbxFaxManager {
    private PbxFaxManager() {
    }

    public static String downloadFaxFile(String id) {
        return FaxDataManager.INSTANCE.downloadFaxFile(id);
    }

    public static boolean cancelDownload(String token, List<String> ids) {
        return FaxDataManager.INSTANCE.cancelDownload(token, ids);
    }

    public static List<FaxListItem> getFaxesByIds(List<String> ids) {
        return FaxDataManager.INSTANCE.getFaxRecords(ids);
    }

    public static void deleteFax(String id, boolean fromDraft) {
        if (id == null) return;
        if (fromDraft) FaxDataManager.INSTANCE.deleteDraft(id);
        else FaxDataManager.INSTANCE.deleteFaxes(java.util.Collections.singletonList(id));
    }
}
