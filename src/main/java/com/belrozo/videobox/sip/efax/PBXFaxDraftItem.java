/*
 * Wraps a native fax draft record, held by a long handle, as a read-only Java view. Every public
 * accessor reads the handle once. If the handle is 0 it returns a fixed fallback of null, 0 or
 * false; otherwise it passes the handle to a matching private native method and returns that
 * result unchanged. No state is kept beyond the final handle, so the object cannot be pointed at
 * another draft after construction, and calls may come in any order. A null, 0 or false result can
 * mean either a detached wrapper or a real native value equal to the fallback.
 */
package com.belrozo.videobox.sip.efax;

import androidx.annotation.Nullable;

import java.util.List;

public class PBXFaxDraftItem {

    // Pointer to the native draft object; 0 means no native object is attached.
    private final long mNativeHandle;

    /**
     * The handle is stored as given with no check. A 0 handle still builds an object, but every
     * accessor on it returns its fallback and never calls native code.
     */
    public PBXFaxDraftItem(long nativeHandle) {
        this.mNativeHandle = nativeHandle;
    }

    @Nullable
    public String getId() {
        // Every accessor here copies the field into a local and tests it, so a 0 handle never
        // reaches the native side.
        long handle = this.mNativeHandle;
        if (handle == 0) {
            return null;
        }
        return getIDImpl(handle);
    }

    public long getCreateTime() {
        long handle = this.mNativeHandle;
        if (handle == 0) {
            // A native call could also return 0, so for the two timestamps and the status a 0
            // result does not by itself show that the wrapper is detached.
            return 0;
        }
        return getCreateTimeImpl(handle);
    }

    public long getModifyTime() {
        long handle = this.mNativeHandle;
        if (handle == 0) {
            return 0;
        }
        return getModifyTimeImpl(handle);
    }

    public long getStatus() {
        long handle = this.mNativeHandle;
        if (handle == 0) {
            return 0;
        }
        // The status is passed through as a raw long code and is not interpreted on the Java side.
        return getStatusImpl(handle);
    }

    @Nullable
    public String getToName() {
        long handle = this.mNativeHandle;
        if (handle == 0) {
            return null;
        }
        return getToNameImpl(handle);
    }

    @Nullable
    public String getToNumber() {
        long handle = this.mNativeHandle;
        if (handle == 0) {
            return null;
        }
        return getToNumberImpl(handle);
    }

    @Nullable
    public String getToJid() {
        long handle = this.mNativeHandle;
        if (handle == 0) {
            return null;
        }
        return getToJIDImpl(handle);
    }

    @Nullable
    public String getFromName() {
        long handle = this.mNativeHandle;
        if (handle == 0) {
            return null;
        }
        return getFromNameImpl(handle);
    }

    @Nullable
    public String getFromNumber() {
        long handle = this.mNativeHandle;
        if (handle == 0) {
            return null;
        }
        return getFromNumberImpl(handle);
    }

    @Nullable
    public String getCoverId() {
        long handle = this.mNativeHandle;
        if (handle == 0) {
            return null;
        }
        return getCoverIDImpl(handle);
    }

    @Nullable
    public String getFileId() {
        long handle = this.mNativeHandle;
        if (handle == 0) {
            return null;
        }
        return getFileIDImpl(handle);
    }

    @Nullable
    public List<String> getOriginFilesPath() {
        long handle = this.mNativeHandle;
        if (handle == 0) {
            // A detached draft returns null rather than an empty list, so callers must null-check
            // before iterating.
            return null;
        }
        return getOriginFilesPathImpl(handle);
    }

    @Nullable
    public String getUploadFilePath() {
        long handle = this.mNativeHandle;
        if (handle == 0) {
            return null;
        }
        return getUploadFilePathImpl(handle);
    }

    public boolean isUploadFileExist() {
        long handle = this.mNativeHandle;
        if (handle == 0) {
            // Every boolean accessor in this class falls back to false. A detached draft therefore
            // reports the upload file as absent, and isOriginFiles, isUploaded and isValid all
            // return false.
            return false;
        }
        return isUploadFileExistImpl(handle);
    }

    @Nullable
    public String getWebFileId() {
        long handle = this.mNativeHandle;
        if (handle == 0) {
            return null;
        }
        return getWebFileIDImpl(handle);
    }

    @Nullable
    public String getGroupId() {
        long handle = this.mNativeHandle;
        if (handle == 0) {
            return null;
        }
        return getGroupIdImpl(handle);
    }

    public boolean isOriginFiles() {
        long handle = this.mNativeHandle;
        if (handle == 0) {
            return false;
        }
        return isOriginFilesImpl(handle);
    }

    public boolean isUploaded() {
        long handle = this.mNativeHandle;
        if (handle == 0) {
            return false;
        }
        return isUploadedImpl(handle);
    }

    public boolean isValid() {
        long handle = this.mNativeHandle;
        if (handle == 0) {
            // On a 0 handle isValid answers false without calling native code; for a nonzero
            // handle the answer comes entirely from isValidImpl.
            return false;
        }
        return isValidImpl(handle);
    }

    /**
     * Each private native method takes the handle as a parameter instead of reading the field.
     * This lets each public wrapper pass the single value it has already checked.
     */
    private native String getCoverIDImpl(long handle);

    private native long getCreateTimeImpl(long handle);

    private native String getFileIDImpl(long handle);

    private native String getFromNameImpl(long handle);

    private native String getFromNumberImpl(long handle);

    private native String getGroupIdImpl(long handle);

    private native String getIDImpl(long handle);

    private native long getModifyTimeImpl(long handle);

    private native List<String> getOriginFilesPathImpl(long handle);

    private native long getStatusImpl(long handle);

    private native String getToJIDImpl(long handle);

    private native String getToNameImpl(long handle);

    private native String getToNumberImpl(long handle);

    private native String getUploadFilePathImpl(long handle);

    private native String getWebFileIDImpl(long handle);

    private native boolean isOriginFilesImpl(long handle);

    private native boolean isUploadFileExistImpl(long handle);

    private native boolean isUploadedImpl(long handle);

    private native boolean isValidImpl(long handle);
}
