/*
 * Presents one native fax history entry, held by a long handle, as read-only accessors. They cover
 * ids, sender and recipient details, timestamps, page count, direction, read and overall status,
 * and an attached file. Each accessor returns null, 0 or false when the handle is 0 and otherwise
 * returns the matching native result as is. getFileItem is the only method that builds another
 * wrapper. It asks native code for a child handle and wraps it in a PBXFaxFileItem only when that
 * handle is nonzero, so this class never hands out a file item built over 0.
 */
package com.belrozo.videobox.sip.efax;

import androidx.annotation.Nullable;

public class PBXFaxHistoryItem {

    // Pointer to the native history object; 0 means no native object is attached.
    private final long mNativeHandle;

    /**
     * The handle is stored without checks. If it is 0, every accessor below returns its fallback
     * and no native method is called.
     */
    public PBXFaxHistoryItem(long nativeHandle) {
        this.mNativeHandle = nativeHandle;
    }

    @Nullable
    public String getId() {
        long handle = this.mNativeHandle;
        if (handle == 0) {
            return null;
        }
        // Every string accessor in this class returns null when detached and otherwise returns the
        // native string unchanged.
        return getIDImpl(handle);
    }

    @Nullable
    public String getAccountId() {
        long handle = this.mNativeHandle;
        if (handle == 0) {
            return null;
        }
        return getAccountIDImpl(handle);
    }

    @Nullable
    public String getExtensionId() {
        long handle = this.mNativeHandle;
        if (handle == 0) {
            return null;
        }
        return getExtensionIDImpl(handle);
    }

    @Nullable
    public String getClientFaxId() {
        long handle = this.mNativeHandle;
        if (handle == 0) {
            return null;
        }
        return getClientFaxIDImpl(handle);
    }

    @Nullable
    public String getWebFaxId() {
        long handle = this.mNativeHandle;
        if (handle == 0) {
            return null;
        }
        return getWebFaxIDImpl(handle);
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
    public String getToName() {
        long handle = this.mNativeHandle;
        if (handle == 0) {
            return null;
        }
        return getToNameImpl(handle);
    }

    /**
     * The recipient accessors match the sender accessors further down, covering name, extension
     * id, account id, jid, phone number and fax number. Each one reads a single field from its own
     * native getter.
     */
    @Nullable
    public String getToExtensionId() {
        long handle = this.mNativeHandle;
        if (handle == 0) {
            return null;
        }
        return getToExtensionIDImpl(handle);
    }

    @Nullable
    public String getToAccountId() {
        long handle = this.mNativeHandle;
        if (handle == 0) {
            return null;
        }
        return getToAccountIDImpl(handle);
    }

    @Nullable
    public String getToJid() {
        long handle = this.mNativeHandle;
        if (handle == 0) {
            return null;
        }
        return getToJidImpl(handle);
    }

    /**
     * The number comes back exactly as native code returns it, with no parsing or formatting on
     * the Java side.
     */
    @Nullable
    public String getToPhoneNumberE164() {
        long handle = this.mNativeHandle;
        if (handle == 0) {
            return null;
        }
        return getToPhoneNumberE164Impl(handle);
    }

    @Nullable
    public String getToFaxNumberE164() {
        long handle = this.mNativeHandle;
        if (handle == 0) {
            return null;
        }
        return getToFaxNumberE164Impl(handle);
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
    public String getFromExtensionId() {
        long handle = this.mNativeHandle;
        if (handle == 0) {
            return null;
        }
        return getFromExtensionIDImpl(handle);
    }

    @Nullable
    public String getFromAccountId() {
        long handle = this.mNativeHandle;
        if (handle == 0) {
            return null;
        }
        return getFromAccountIDImpl(handle);
    }

    @Nullable
    public String getFromJid() {
        long handle = this.mNativeHandle;
        if (handle == 0) {
            return null;
        }
        return getFromJIDImpl(handle);
    }

    @Nullable
    public String getFromFaxNumberE164() {
        long handle = this.mNativeHandle;
        if (handle == 0) {
            return null;
        }
        return getFromFaxNumberE164Impl(handle);
    }

    @Nullable
    public String getFromPhoneNumberE164() {
        long handle = this.mNativeHandle;
        if (handle == 0) {
            return null;
        }
        return getFromPhoneNumberE164Impl(handle);
    }

    public boolean isEnableDownloadFile() {
        long handle = this.mNativeHandle;
        if (handle == 0) {
            return false;
        }
        // A detached entry reports downloading as not enabled, which is the same answer as a live
        // entry whose native call returns false.
        return isEnableDownloadFileImpl(handle);
    }

    /**
     * Read status, direction and status are raw int codes from native code. Because 0 is both the
     * detached fallback and a possible native value, the int alone does not tell the two cases
     * apart.
     */
    public int getReadStatus() {
        long handle = this.mNativeHandle;
        if (handle == 0) {
            return 0;
        }
        return getReadStatusImpl(handle);
    }

    /**
     * Both timestamps are long values passed straight through from native code, with 0 when
     * detached; no unit conversion happens here.
     */
    public long getCreateTime() {
        long handle = this.mNativeHandle;
        if (handle == 0) {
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

    /**
     * A detached entry reports 0 pages.
     */
    public int getFilePageCount() {
        long handle = this.mNativeHandle;
        if (handle == 0) {
            return 0;
        }
        return getFilePageCountImpl(handle);
    }

    public int getDirection() {
        long handle = this.mNativeHandle;
        if (handle == 0) {
            return 0;
        }
        return getDirectionImpl(handle);
    }

    public int getStatus() {
        long handle = this.mNativeHandle;
        if (handle == 0) {
            return 0;
        }
        return getStatusImpl(handle);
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
    public PBXFaxFileItem getFileItem() {
        long handle = this.mNativeHandle;
        if (handle == 0) {
            return null;
        }
        // The child handle needs its own check. If native code returns 0 for a live entry, this
        // method returns null instead of a wrapper around 0.
        long fileItemHandle = getFileItemImpl(handle);
        if (fileItemHandle == 0) {
            return null;
        }
        // A new wrapper is built on every call, so two calls return distinct PBXFaxFileItem
        // objects over whatever handle native code returns each time.
        return new PBXFaxFileItem(fileItemHandle);
    }

    private native String getAccountIDImpl(long handle);

    private native String getClientFaxIDImpl(long handle);

    private native String getCoverIDImpl(long handle);

    private native long getCreateTimeImpl(long handle);

    private native int getDirectionImpl(long handle);

    private native String getExtensionIDImpl(long handle);

    /**
     * Returns a raw handle rather than an object; getFileItem does the 0 check and the wrapping.
     */
    private native long getFileItemImpl(long handle);

    private native int getFilePageCountImpl(long handle);

    private native String getFromAccountIDImpl(long handle);

    private native String getFromExtensionIDImpl(long handle);

    private native String getFromFaxNumberE164Impl(long handle);

    private native String getFromJIDImpl(long handle);

    private native String getFromNameImpl(long handle);

    private native String getFromPhoneNumberE164Impl(long handle);

    private native String getIDImpl(long handle);

    private native long getModifyTimeImpl(long handle);

    private native int getReadStatusImpl(long handle);

    private native int getStatusImpl(long handle);

    private native String getToAccountIDImpl(long handle);

    private native String getToExtensionIDImpl(long handle);

    private native String getToFaxNumberE164Impl(long handle);

    private native String getToJidImpl(long handle);

    private native String getToNameImpl(long handle);

    private native String getToPhoneNumberE164Impl(long handle);

    private native String getWebFaxIDImpl(long handle);

    private native String getWebFileIDImpl(long handle);

    private native boolean isEnableDownloadFileImpl(long handle);
}
