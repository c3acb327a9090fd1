/*
 * Gives Java access to fax data held by native code, identified by a handle passed to the
 * constructor. Each public method returns a neutral value (null, 0 or false) when the handle is 0;
 * otherwise it calls the matching native ...Impl method with the handle. List queries come back as
 * protobuf bytes, which are parsed into PhoneProtos messages. Single-item lookups come back as
 * native pointers, wrapped in PBXFaxDraftItem or PBXFaxHistoryItem.
 */
package com.belrozo.videobox.sip.efax;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PhoneProtos;

import java.util.ArrayList;
import java.util.List;

import us.google.protobuf.InvalidProtocolBufferException;
import us.zoom.proguard.Logger;

public class PBXFaxDataService {
    private static final String TAG = "PBXFaxDataService";
    /**
     * Final, so a service built with handle 0 stays inert: every accessor short-circuits on it.
     */
    private final long nativeHandle;

    public PBXFaxDataService(long nativeHandle) {
        this.nativeHandle = nativeHandle;
    }

    private native List<String> getAllFaxDraftImpl(long nativeHandle);

    private native long getFaxDraftItemByIDImpl(long nativeHandle, String draftId);

    private native byte[] getNextPageFaxesImpl(long nativeHandle, String date, int limit);

    private native byte[] getPreviousPageFaxesImpl(long nativeHandle, String date, int limit);

    /**
     * Returns null for a zero handle, null ids, missing or empty bytes, or a parse failure, and
     * callers cannot tell these cases apart. Example: ids ["a"] with native bytes of length 0 give
     * null, not an empty list.
     */
    @Nullable
    public ArrayList<PhoneProtos.PBXFaxHistoryProto> getFaxHistoryListByID(@Nullable List<String> ids) {
        if (this.nativeHandle == 0 || ids == null) {
            return null;
        } else {
            byte[] bytes = this.getFaxHistoryListByIDImpl(this.nativeHandle, ids);
            PhoneProtos.PBXFaxHistoryList historyList = null;
            if (bytes == null || bytes.length == 0) {
                return null;
            } else {
                try {
                    historyList = PhoneProtos.PBXFaxHistoryList.parseFrom(bytes);
                } catch (Exception exception) {
                    Logger.logException(PBXFaxDataService.TAG, exception, "[getFaxHistoryListByID] parse failed");
                }

                // Copies the parsed entries into a new ArrayList, so callers get a mutable list
                // rather than the protobuf's own list.
                return historyList != null ? new ArrayList(historyList.getFaxHistorysList()) : null;
            }
        }
    }

    /**
     * Same steps and same null cases as getFaxHistoryListByID, but for drafts.
     */
    @Nullable
    public ArrayList<PhoneProtos.PBXFaxDraftProto> getFaxDraftListByID(@Nullable List<String> ids) {
        if (this.nativeHandle == 0 || ids == null) {
            return null;
        } else {
            byte[] bytes = getFaxDraftListByIDImpl(nativeHandle, ids);
            PhoneProtos.PBXFaxDraftList draftList = null;
            if (bytes == null || bytes.length == 0) {
                return null;
            } else {
                try {
                    draftList = PhoneProtos.PBXFaxDraftList.parseFrom(bytes);
                } catch (Exception exception) {
                    Logger.logException(TAG, exception, "[getFaxDraftListByID] parse failed");
                }

                return draftList != null ? new ArrayList(draftList.getFaxDraftsList()) : null;
            }
        }
    }

    private native byte[] getFaxDraftListByIDImpl(long nativeHandle, List<String> ids);

    /**
     * A zero pointer from native code means there is no such draft and yields null. Any other
     * value is wrapped without further checks.
     */
    @Nullable
    public PBXFaxDraftItem getFaxDraftItemByID(String draftId) {
        if (this.nativeHandle == 0) {
            return null;
        } else {
            long itemPtr = this.getFaxDraftItemByIDImpl(this.nativeHandle, draftId);
            return itemPtr == 0L ? null : new PBXFaxDraftItem(itemPtr);
        }
    }

    /**
     * Same pointer rule as getFaxDraftItemByID, applied to history items.
     */
    @Nullable
    public PBXFaxHistoryItem getFaxHistoryItemByID(String historyId) {
        if (this.nativeHandle == 0) {
            return null;
        } else {
            long itemPtr = this.getFaxHistoryItemByIDImpl(this.nativeHandle, historyId);
            return itemPtr == 0L ? null : new PBXFaxHistoryItem(itemPtr);
        }
    }

    private native long getFaxHistoryItemByIDImpl(long nativeHandle, String historyId);

    private native byte[] getFaxHistoryListByIDImpl(long nativeHandle, List<String> ids);

    private native long getFileSizeLimitImpl(long nativeHandle);

    private native int getFaxUnreadCountImpl(long nativeHandle);

    private native int getFaxCountImpl(long nativeHandle);

    private native String getDataFolderImpl(long nativeHandle);

    private native boolean hasMoreOldFaxesImpl(long nativeHandle);

    private native boolean deleteFaxDraftImpl(long nativeHandle, String draftId);

    private native int getFileQuantityLimitImpl(long nativeHandle);

    /**
     * Returns null for a zero handle, for missing or empty bytes, or after logging an
     * InvalidProtocolBufferException. Otherwise it returns the parsed output. Both date and limit
     * go to native code unchanged.
     */
    @Nullable
    public PhoneProtos.PBXFaxGetFaxOutput getPreviousPageFaxes(@NonNull String date, int limit) {
        if (this.nativeHandle == 0)
            return null;

        byte[] faxList = getPreviousPageFaxesImpl(this.nativeHandle, date, limit);
        if (faxList != null && faxList.length != 0) {
            try {
                PhoneProtos.PBXFaxGetFaxOutput result = PhoneProtos.PBXFaxGetFaxOutput.parseFrom(faxList);
                if (result != null) {
                    return result;
                }
            } catch (InvalidProtocolBufferException e) {
                Logger.logException(TAG, e, "[getNextPageFaxes] exception");
            }

            return null;
        }

        return null;
    }

    /**
     *
     * @param limit 要拉取的下一页数量
     * @return 下一页fax
     */

    @Nullable
    public PhoneProtos.PBXFaxGetFaxOutput getNextPageFaxes(@Nullable String date, int limit) {
        // Here date may be null, unlike in getPreviousPageFaxes, and it is passed to native code
        // as is.
        if (this.nativeHandle == 0)
            return null;

        byte[] faxList = getNextPageFaxesImpl(this.nativeHandle, date, limit);
        if (faxList != null && faxList.length != 0) {
            try {
                PhoneProtos.PBXFaxGetFaxOutput result = PhoneProtos.PBXFaxGetFaxOutput.parseFrom(faxList);
                if (result != null) {
                    return result;
                }
            } catch (InvalidProtocolBufferException e) {
                Logger.logException(TAG,e,"[getNextPageFaxes] exception");
            }

            return null;
        }

        return null;
    }

    /**
     * A zero handle reports 0 faxes instead of failing. The getters below follow the same rule.
     */
    public int getFaxCount() {
        if (this.nativeHandle == 0)
            return 0;

        return getFaxCountImpl(this.nativeHandle);
    }

    public long getFileSizeLimit() {
        return this.nativeHandle == 0 ? 0L : this.getFileSizeLimitImpl(this.nativeHandle);
    }

    public int getFaxUnreadCount() {
        return this.nativeHandle == 0 ? 0 : this.getFaxUnreadCountImpl(this.nativeHandle);
    }

    /**
     * Returns false for a zero handle, without reaching native code; otherwise it returns the
     * native result.
     */
    public boolean deleteFaxDraft(String draftId) {
        return this.nativeHandle == 0 ? false : this.deleteFaxDraftImpl(this.nativeHandle, draftId);
    }

    @Nullable
    public String getDataFolder(){
        return this.nativeHandle == 0 ? null : this.getDataFolderImpl(this.nativeHandle);
    }

    public boolean hasMoreOldFaxes() {
        return this.nativeHandle == 0 ? false : this.hasMoreOldFaxesImpl(this.nativeHandle);
    }

    public int getFileQuantityLimit() {
        return this.nativeHandle == 0 ? 0 : this.getFileQuantityLimitImpl(this.nativeHandle);
    }

    /**
     * Returns the native list directly, with no copy or null check.
     */
    @Nullable
    public List<String> getAllFaxDrafts() {
        if (this.nativeHandle == 0) {
            return null;
        }

        return getAllFaxDraftImpl(this.nativeHandle);
    }
}
