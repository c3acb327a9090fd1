// Stand-in for the meeting SDK's native fax library behind PBXFaxService: Robolectric routes the class's native methods here, to FaxNativeCore (no native library is loaded).
package com.belrozo.videobox.sip.efax;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;

@Implements(PBXFaxService.class)
public class ShadowPBXFaxService {
    @Implementation protected boolean initializedImpl(long handle) { return handle == FaxNativeCore.SERVICE_HANDLE; }
    @Implementation protected void initializeImpl(long handle, long sinkHandle) { }
    @Implementation protected void setEventSinkImpl(long handle, long sinkHandle) { }
    @Implementation protected void releaseImpl(long handle) { }
    @Implementation protected long getDataServiceImpl(long handle) { return FaxNativeCore.DATA_SERVICE_HANDLE; }
    @Implementation protected long getFaxTransferInfoDelegateImpl(long handle) { return 0; }
    @Implementation protected String requestRecentFaxHistoryImpl(long handle) { return FaxNativeCore.requestRecentFaxHistory(); }
    @Implementation protected String requestQueryFaxHistoryByIDImpl(long handle, List<String> list) { return FaxNativeCore.requestQueryFaxHistoryByID(list); }
    @Implementation protected String requestQueryFaxHistoryByDirectionImpl(long handle, String str, int direction) { return FaxNativeCore.requestRecentFaxHistory(); }
    @Implementation protected byte[] requestSendFaxImpl(long handle, byte[] data) { return FaxNativeCore.requestSendFax(data); }
    @Implementation protected void requestSendFaxFromDraftImpl(long handle, byte[] data) { FaxNativeCore.requestSendFaxFromDraft(data); }
    @Implementation protected boolean cancelDownloadImpl(long handle, String token, List<String> list) { return FaxNativeCore.cancelDownload(token, list); }
    @Implementation protected String downloadFaxImpl(long handle, String id) { return FaxNativeCore.downloadFax(id); }
    @Implementation protected String requestResendFaxImpl(long handle, List<String> list) { return FaxNativeCore.requestResendFax(list); }
    @Implementation protected String requestUpdateFaxReadStatusImpl(long handle, List<String> list, boolean isRead) { return FaxNativeCore.requestUpdateFaxReadStatus(list, isRead); }
    @Implementation protected String requestDeleteFaxImpl(long handle, List<String> list) { return FaxNativeCore.requestDeleteFax(list); }
    @Implementation protected String requestBlockFaxNumberImpl(long handle, byte[] data) { return null; }
    @Implementation protected String requestUnBlockFaxNumberImpl(long handle, byte[] data) { return null; }
    @Implementation protected int validateUploadingFilesImpl(long handle, List<String> list) { return FaxNativeCore.validateUploadingFiles(list); }
}
