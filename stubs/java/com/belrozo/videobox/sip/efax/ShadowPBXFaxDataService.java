// Stand-in for the meeting SDK's native fax data store behind PBXFaxDataService: Robolectric routes the class's native methods here, to FaxNativeCore (no native library is loaded).
package com.belrozo.videobox.sip.efax;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;

@Implements(PBXFaxDataService.class)
public class ShadowPBXFaxDataService {
    @Implementation protected List<String> getAllFaxDraftImpl(long handle) { return FaxNativeCore.getAllFaxDraft(); }
    @Implementation protected long getFaxDraftItemByIDImpl(long handle, String draftId) { return 0; }
    @Implementation protected long getFaxHistoryItemByIDImpl(long handle, String historyId) { return 0; }
    @Implementation protected byte[] getNextPageFaxesImpl(long handle, String date, int limit) { return FaxNativeCore.getNextPageFaxes(date, limit); }
    @Implementation protected byte[] getPreviousPageFaxesImpl(long handle, String date, int limit) { return FaxNativeCore.getPreviousPageFaxes(date, limit); }
    @Implementation protected byte[] getFaxHistoryListByIDImpl(long handle, List<String> ids) { return FaxNativeCore.getFaxHistoryListByID(ids); }
    @Implementation protected byte[] getFaxDraftListByIDImpl(long handle, List<String> ids) { return FaxNativeCore.getFaxDraftListByID(ids); }
    @Implementation protected long getFileSizeLimitImpl(long handle) { return FaxNativeCore.getFileSizeLimit(); }
    @Implementation protected int getFaxUnreadCountImpl(long handle) { return FaxNativeCore.getFaxUnreadCount(); }
    @Implementation protected int getFaxCountImpl(long handle) { return FaxNativeCore.getFaxCount(); }
    @Implementation protected String getDataFolderImpl(long handle) { return FaxNativeCore.getDataFolder(); }
    @Implementation protected boolean hasMoreOldFaxesImpl(long handle) { return FaxNativeCore.hasMoreOldFaxes(); }
    @Implementation protected boolean deleteFaxDraftImpl(long handle, String draftId) { return FaxNativeCore.deleteFaxDraft(draftId); }
    @Implementation protected int getFileQuantityLimitImpl(long handle) { return FaxNativeCore.getFileQuantityLimit(); }
}
