/*
 * Fronts a native fax service, held by a long handle. It covers setup, history queries, sending,
 * resending, downloading, read-status updates, deletion, number blocking and upload validation.
 * Each public method returns null, 0, -1, false or nothing when the handle is 0, and otherwise
 * forwards to a private native method. initialize and setEventSink also require the event sink to
 * report itself initialized, and they pass the sink's own native handle across. requestSendFax and
 * requestSendFaxFromDraft pack their arguments into Protocol Buffers messages and send the
 * serialized bytes; requestSendFax also parses the returned bytes into a PBXFaxOutput.
 */
package com.belrozo.videobox.sip.efax;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PhoneProtos;

import java.util.List;

import us.google.protobuf.InvalidProtocolBufferException;
import us.zoom.proguard.Logger;

public class PBXFaxService {

    // Pointer to the native fax service; 0 means no native service is attached.
    private final long mNativeHandle;

    public PBXFaxService(long nativeHandle) {
        this.mNativeHandle = nativeHandle;
    }

    /**
     * Both checks must pass before anything reaches native code. A detached service, or a sink
     * whose initialized() returns false, makes this call a silent no-op with no error reported.
     */
    public void initialize(@NonNull IPBXFaxEventSinkUI eventSink) {
        if (this.mNativeHandle == 0 || !eventSink.initialized()) {
            return;
        }
        initializeImpl(this.mNativeHandle, eventSink.getNativeHandle());
    }

    /**
     * Uses the same guard as initialize; the sink crosses to native code as its native handle, not
     * as a Java object.
     */
    public void setEventSink(@NonNull IPBXFaxEventSinkUI eventSink) {
        if (this.mNativeHandle == 0 || !eventSink.initialized()) {
            return;
        }
        setEventSinkImpl(this.mNativeHandle, eventSink.getNativeHandle());
    }

    public boolean initialized() {
        long handle = this.mNativeHandle;
        if (handle == 0) {
            return false;
        }
        return initializedImpl(handle);
    }

    /**
     * With a 0 handle nothing happens; otherwise the stored handle is passed to releaseImpl.
     */
    public void release() {
        long handle = this.mNativeHandle;
        if (handle == 0) {
            return;
        }
        releaseImpl(handle);
    }

    @Nullable
    public String requestRecentFaxHistory() {
        long handle = this.mNativeHandle;
        if (handle == 0) {
            return null;
        }
        return requestRecentFaxHistoryImpl(handle);
    }

    @Nullable
    public String requestQueryFaxHistoryById(@NonNull List<String> list) {
        long handle = this.mNativeHandle;
        if (handle == 0) {
            return null;
        }
        return requestQueryFaxHistoryByIDImpl(handle, list);
    }

    /**
     * lastFaxId and direction are not checked on the Java side, so native code receives them
     * exactly as given.
     */
    @Nullable
    public String requestQueryFaxHistoryByDirection(String lastFaxId, int direction) {
        long handle = this.mNativeHandle;
        if (handle == 0) {
            return null;
        }
        return requestQueryFaxHistoryByDirectionImpl(handle, lastFaxId, direction);
    }

    @Nullable
    public PBXFaxDataService getDataService() {
        long handle = this.mNativeHandle;
        if (handle == 0) {
            return null;
        }
        // The data service handle is checked separately, so a live service with no data service
        // returns null rather than a PBXFaxDataService over 0.
        long dataServiceHandle = getDataServiceImpl(handle);
        if (dataServiceHandle == 0) {
            return null;
        }
        return new PBXFaxDataService(dataServiceHandle);
    }

    /**
     * Returns the raw native value rather than a wrapper object, and 0 when detached.
     */
    public long getFaxTransferInfoDelegate() {
        long handle = this.mNativeHandle;
        if (handle == 0) {
            return 0;
        }
        return getFaxTransferInfoDelegateImpl(handle);
    }

    @Nullable
    public PhoneProtos.PBXFaxOutput requestSendFax(String coverId, @NonNull List<PhoneProtos.PBXFaxContact> contacts, @NonNull List<String> filePaths) {
        if (this.mNativeHandle == 0) {
            return null;
        }
        // The file paths go into a PBXFaxUploadFile first, which is then nested in the PBXFaxInput
        // along with the cover id and all the contacts. For example, two contacts and three paths
        // produce one input holding two contacts and an upload file with three paths.
        PhoneProtos.PBXFaxUploadFile uploadFile = PhoneProtos.PBXFaxUploadFile.newBuilder().addAllFilePaths(filePaths).build();
        PhoneProtos.PBXFaxInput input = PhoneProtos.PBXFaxInput.newBuilder().setCoverId(coverId).setUploadFile(uploadFile).addAllContacts(contacts).build();
        byte[] result = requestSendFaxImpl(this.mNativeHandle, input.toByteArray());
        // A null or empty byte array both mean there is no output. Parsing an empty array would
        // otherwise give a default PBXFaxOutput that looks like a real reply.
        if (result == null || result.length == 0) {
            return null;
        }
        try {
            return PhoneProtos.PBXFaxOutput.parseFrom(result);
        } catch (InvalidProtocolBufferException e) {
            Logger.error("PBXFaxService", e, "[requestSendFax] exception");
            return null;
        }
    }

    /**
     * Unlike requestSendFax this returns nothing. The group id and client fax ids are serialized
     * into a PBXFaxDraftInput and sent to native code as bytes.
     */
    public void requestSendFaxFromDraft(@NonNull List<String> clientFaxIds, String groupId) {
        if (this.mNativeHandle == 0) {
            return;
        }
        requestSendFaxFromDraftImpl(this.mNativeHandle, PhoneProtos.PBXFaxDraftInput.newBuilder().setGroupId(groupId).addAllClientFaxIds(clientFaxIds).build().toByteArray());
    }

    public boolean cancelDownload(String downloadToken, @NonNull List<String> faxIds) {
        long handle = this.mNativeHandle;
        if (handle == 0) {
            return false;
        }
        return cancelDownloadImpl(handle, downloadToken, faxIds);
    }

    @Nullable
    public String downloadFax(String faxId) {
        long handle = this.mNativeHandle;
        if (handle == 0) {
            return null;
        }
        return downloadFaxImpl(handle, faxId);
    }

    @Nullable
    public String requestResendFax(@NonNull List<String> list) {
        long handle = this.mNativeHandle;
        if (handle == 0) {
            return null;
        }
        return requestResendFaxImpl(handle, list);
    }

    @Nullable
    public String requestUpdateFaxReadStatus(@NonNull List<String> list, boolean isRead) {
        long handle = this.mNativeHandle;
        if (handle == 0) {
            return null;
        }
        return requestUpdateFaxReadStatusImpl(handle, list, isRead);
    }

    @Nullable
    public String requestDeleteFax(@NonNull List<String> list) {
        long handle = this.mNativeHandle;
        if (handle == 0) {
            return null;
        }
        return requestDeleteFaxImpl(handle, list);
    }

    @Nullable
    public String requestBlockFaxNumber(byte[] data, String str) {
        long handle = this.mNativeHandle;
        if (handle == 0) {
            return null;
        }
        // The byte array is passed to native code as given, without being parsed or checked here.
        return requestBlockFaxNumberImpl(handle, data);
    }

    @Nullable
    public String requestUnBlockFaxNumber(byte[] data, String str) {
        long handle = this.mNativeHandle;
        if (handle == 0) {
            return null;
        }
        return requestUnBlockFaxNumberImpl(handle, data);
    }

    public int validateUploadingFiles(@NonNull List<String> list) {
        long handle = this.mNativeHandle;
        if (handle == 0) {
            // A detached service returns -1 here rather than 0; otherwise the int comes straight
            // from validateUploadingFilesImpl.
            return -1;
        }
        return validateUploadingFilesImpl(handle, list);
    }

    private native boolean cancelDownloadImpl(long handle, String downloadToken, List<String> faxIds);

    private native String downloadFaxImpl(long handle, String faxId);

    private native long getDataServiceImpl(long handle);

    private native long getFaxTransferInfoDelegateImpl(long handle);

    private native void initializeImpl(long handle, long sinkHandle);

    private native boolean initializedImpl(long handle);

    private native void releaseImpl(long handle);

    private native String requestBlockFaxNumberImpl(long handle, byte[] data);

    private native String requestDeleteFaxImpl(long handle, List<String> list);

    private native String requestQueryFaxHistoryByDirectionImpl(long handle, String lastFaxId, int direction);

    private native String requestQueryFaxHistoryByIDImpl(long handle, List<String> list);

    private native String requestRecentFaxHistoryImpl(long handle);

    private native String requestResendFaxImpl(long handle, List<String> list);

    private native void requestSendFaxFromDraftImpl(long handle, byte[] data);

    /**
     * Takes serialized PBXFaxInput bytes and returns serialized PBXFaxOutput bytes; requestSendFax
     * builds the input and parses the output.
     */
    private native byte[] requestSendFaxImpl(long handle, byte[] data);

    private native String requestUnBlockFaxNumberImpl(long handle, byte[] data);

    private native String requestUpdateFaxReadStatusImpl(long handle, List<String> list, boolean isRead);

    private native void setEventSinkImpl(long handle, long sinkHandle);

    private native int validateUploadingFilesImpl(long handle, List<String> list);
}
