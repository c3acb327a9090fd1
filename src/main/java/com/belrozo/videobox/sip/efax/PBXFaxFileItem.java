/*
 * Exposes a native fax file record, held by a long handle, through methods that read its ids,
 * size, local path and name, and its download and transfer state. It also forwards two actions:
 * deleting the local file and setting the transfer state. Each public method falls back to null,
 * 0, false or doing nothing when the handle is 0, and otherwise delegates to a private native
 * method with the handle. PBXFaxHistoryItem.getFileItem builds instances of this class only for
 * nonzero handles.
 */
package com.belrozo.videobox.sip.efax;

import androidx.annotation.Nullable;

public class PBXFaxFileItem {

    // Pointer to the native file object; 0 means no native object is attached.
    private final long mNativeHandle;

    /**
     * The handle is not validated. On an object built with 0, every method returns its fallback
     * without calling native code.
     */
    public PBXFaxFileItem(long nativeHandle) {
        this.mNativeHandle = nativeHandle;
    }

    @Nullable
    public String getId() {
        long handle = this.mNativeHandle;
        if (handle == 0) {
            return null;
        }
        return getIDImpl(handle);
    }

    @Nullable
    public String getClientFaxId() {
        long handle = this.mNativeHandle;
        if (handle == 0) {
            return null;
        }
        return getClientFaxIDImpl(handle);
    }

    public long getFileSize() {
        long handle = this.mNativeHandle;
        if (handle == 0) {
            // A detached item reports a size of 0, the same as a native result of 0, so the size
            // alone does not show whether native data was read.
            return 0;
        }
        return getFileSizeImpl(handle);
    }

    @Nullable
    public String getLocalFilePath() {
        long handle = this.mNativeHandle;
        if (handle == 0) {
            return null;
        }
        return getLocalFilePathImpl(handle);
    }

    @Nullable
    public String getLocalFileName() {
        long handle = this.mNativeHandle;
        if (handle == 0) {
            return null;
        }
        return getLocalFileNameImpl(handle);
    }

    public boolean isFileInLocal() {
        long handle = this.mNativeHandle;
        if (handle == 0) {
            return false;
        }
        return isFileInLocalImpl(handle);
    }

    public boolean isFileDownloaded() {
        long handle = this.mNativeHandle;
        if (handle == 0) {
            return false;
        }
        return isFileDownloadedImpl(handle);
    }

    @Nullable
    public String getWebFileId() {
        long handle = this.mNativeHandle;
        if (handle == 0) {
            return null;
        }
        return getWebFileIDImpl(handle);
    }

    public boolean isFileDownloading() {
        long handle = this.mNativeHandle;
        if (handle == 0) {
            return false;
        }
        return isFileDownloadingImpl(handle);
    }

    /**
     * With a 0 handle this returns false and attempts no deletion; otherwise the boolean comes
     * straight from deleteLocalFileImpl.
     */
    public boolean deleteLocalFile() {
        long handle = this.mNativeHandle;
        if (handle == 0) {
            return false;
        }
        return deleteLocalFileImpl(handle);
    }

    public int getFileTransferState() {
        long handle = this.mNativeHandle;
        if (handle == 0) {
            // The transfer state is a raw int code from native code, and 0 is returned when the
            // wrapper is detached.
            return 0;
        }
        return getFileTransferStateImpl(handle);
    }

    /**
     * The method takes no argument, so whatever state gets set is decided entirely on the native
     * side. With a 0 handle the call silently does nothing.
     */
    public void setFileTransferState() {
        long handle = this.mNativeHandle;
        if (handle == 0) {
            return;
        }
        setFileTransferStateImpl(handle);
    }

    private native boolean deleteLocalFileImpl(long handle);

    private native String getClientFaxIDImpl(long handle);

    private native long getFileSizeImpl(long handle);

    private native int getFileTransferStateImpl(long handle);

    private native String getIDImpl(long handle);

    private native String getLocalFileNameImpl(long handle);

    private native String getLocalFilePathImpl(long handle);

    private native String getWebFileIDImpl(long handle);

    private native boolean isFileDownloadedImpl(long handle);

    private native boolean isFileDownloadingImpl(long handle);

    private native boolean isFileInLocalImpl(long handle);

    private native void setFileTransferStateImpl(long handle);
}
