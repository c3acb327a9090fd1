// Stand-in for the meeting SDK's native phone fax service: holds the fax history, drafts and files in memory, answers the native methods of PBXFaxService and PBXFaxDataService (through ShadowPBXFaxService/ShadowPBXFaxDataService), and reports back through IPBXFaxEventSinkUI as the native core would.
package com.belrozo.videobox.sip.efax;

import android.os.Handler;
import android.os.Looper;

import com.belrozo.videobox.ptapp.PhoneProtos;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FaxNativeCore {
    public static final long SERVICE_HANDLE = 0x5f01L;
    public static final long DATA_SERVICE_HANDLE = 0x5f02L;
    /** Fax directions and states as the history screens read them (PBXFaxStatusType, PBXFaxReadStatusType). */
    public static final int DIRECTION_OUTGOING = 1;
    public static final int DIRECTION_INCOMING = 2;
    public static final int STATUS_FAILED = -1;
    public static final int STATUS_SENT = 2;
    public static final int STATUS_RECEIVED = 3;

    private static final class Fax {
        String id;
        String toName;
        String toNumber;
        String fromName;
        String fromNumber;
        int direction;
        int status;
        int readStatus;
        long createTime;
        int pageCount;
        String filePath;
        String fileName;
        long fileSize;
        boolean downloaded;
        /** Known on the device (listed in local pages) once a history sync has reported it, or sent from here. */
        boolean synced;

        PhoneProtos.PBXFaxHistoryProto toProto() {
            return new PhoneProtos.PBXFaxHistoryProto(id, toName, toNumber, fromName, fromNumber, direction, status,
                    readStatus, createTime, pageCount, downloaded ? filePath : null, fileName, fileSize);
        }
    }

    private static final Map<String, Fax> faxes = new LinkedHashMap<>();
    private static final Map<String, PhoneProtos.PBXFaxDraftProto> drafts = new LinkedHashMap<>();
    private static int nextId = 1;
    private static long clock = 1_700_000_000_000L;
    private static String myNumber = "+15550100";
    private static String myName = "Front office";

    private FaxNativeCore() {
    }

    /** The fax service the phone module hands out. */
    public static PBXFaxService getService() {
        return new PBXFaxService(SERVICE_HANDLE);
    }

    public static String lineNumber() {
        return myNumber;
    }

    public static String lineName() {
        return myName;
    }

    /** Empties the history, drafts and files. */
    public static synchronized void reset() {
        faxes.clear();
        drafts.clear();
        nextId = 1;
    }

    /** A fax that arrives for this line: it joins the history unread, its file still on the server, and reaches the device's pages at the next history sync. */
    public static synchronized String receiveFax(String fromName, String fromNumber, int pageCount, File file) {
        Fax fax = new Fax();
        fax.id = "fax-" + nextId++;
        fax.fromName = fromName;
        fax.fromNumber = fromNumber;
        fax.toName = myName;
        fax.toNumber = myNumber;
        fax.direction = DIRECTION_INCOMING;
        fax.status = STATUS_RECEIVED;
        fax.readStatus = 0;
        fax.createTime = clock += 60_000L;
        fax.pageCount = pageCount;
        fax.filePath = file == null ? null : file.getAbsolutePath();
        fax.fileName = file == null ? null : file.getName();
        fax.fileSize = file == null ? 0 : file.length();
        faxes.put(fax.id, fax);
        return fax.id;
    }

    public static synchronized int faxCount() {
        return faxes.size();
    }

    public static synchronized List<PhoneProtos.PBXFaxHistoryProto> history() {
        List<PhoneProtos.PBXFaxHistoryProto> list = new ArrayList<>();
        for (Fax fax : newestFirst()) list.add(fax.toProto());
        return list;
    }

    private static List<Fax> newestFirst() {
        List<Fax> list = new ArrayList<>(faxes.values());
        list.sort((a, b) -> Long.compare(b.createTime, a.createTime));
        return list;
    }

    private static void post(Runnable event) {
        new Handler(Looper.getMainLooper()).post(event);
    }

    private static IPBXFaxEventSinkUI sink() {
        return IPBXFaxEventSinkUI.getInstance();
    }

    private static String newRequestId() {
        return "req-" + nextId++;
    }

    // ---- answers of PBXFaxService's native methods ----

    static synchronized String requestRecentFaxHistory() {
        String requestId = newRequestId();
        List<String> ids = new ArrayList<>();
        for (Fax fax : newestFirst()) {
            if (!fax.synced) {
                fax.synced = true;
                ids.add(fax.id);
            }
        }
        post(() -> sink().OnQueryFaxHistoryDone(true, requestId, ids, new ArrayList<>(), new ArrayList<>()));
        return requestId;
    }

    static synchronized String requestQueryFaxHistoryByID(List<String> ids) {
        String requestId = newRequestId();
        List<String> found = new ArrayList<>();
        for (String id : ids) if (faxes.containsKey(id)) found.add(id);
        post(() -> sink().OnQueryFaxHistoryDone(true, requestId, new ArrayList<>(), found, new ArrayList<>()));
        return requestId;
    }

    /** One history entry per recipient, sent from this line with the uploaded files' pages. */
    static synchronized byte[] requestSendFax(byte[] data) {
        PhoneProtos.PBXFaxInput input;
        try {
            input = PhoneProtos.PBXFaxInput.parseFrom(data);
        } catch (Exception e) {
            return null;
        }
        List<String> paths = input.getUploadFile() == null ? new ArrayList<>() : input.getUploadFile().getFilePathsList();
        if (input.getContactsList().isEmpty() || paths.isEmpty()) {
            return null;
        }
        String requestId = newRequestId();
        List<String> ids = new ArrayList<>();
        for (PhoneProtos.PBXFaxContact contact : input.getContactsList()) {
            Fax fax = new Fax();
            fax.id = "fax-" + nextId++;
            fax.toName = contact.getName();
            fax.toNumber = contact.getNumber();
            fax.fromName = myName;
            fax.fromNumber = myNumber;
            fax.direction = DIRECTION_OUTGOING;
            fax.status = STATUS_SENT;
            fax.readStatus = 1;
            fax.createTime = clock += 60_000L;
            fax.pageCount = paths.size();
            File first = new File(paths.get(0));
            fax.filePath = first.getAbsolutePath();
            fax.fileName = first.getName();
            fax.fileSize = first.length();
            fax.downloaded = true;
            fax.synced = true;
            faxes.put(fax.id, fax);
            ids.add(fax.id);
        }
        post(() -> {
            sink().OnSendFaxDone(true, requestId, ids);
            sink().OnNewFaxHistoryCreate(ids);
        });
        return new PhoneProtos.PBXFaxOutput(requestId, ids).toByteArray();
    }

    static synchronized void requestSendFaxFromDraft(byte[] data) {
        PhoneProtos.PBXFaxDraftInput input;
        try {
            input = PhoneProtos.PBXFaxDraftInput.parseFrom(data);
        } catch (Exception e) {
            return;
        }
        List<String> ids = new ArrayList<>(input.getClientFaxIdsList());
        post(() -> sink().OnUpdateFaxDraft(ids));
    }

    static synchronized String downloadFax(String id) {
        Fax fax = faxes.get(id);
        if (fax == null || fax.filePath == null) {
            return null;
        }
        String token = "download-" + nextId++;
        fax.downloaded = true;
        post(() -> sink().OnFileTransferDownloaded(id, 0));
        return token;
    }

    static synchronized boolean cancelDownload(String token, List<String> ids) {
        return token != null;
    }

    static synchronized String requestResendFax(List<String> ids) {
        String requestId = newRequestId();
        for (String id : ids) {
            Fax fax = faxes.get(id);
            if (fax != null && fax.status == STATUS_FAILED) fax.status = STATUS_SENT;
        }
        post(() -> {
            sink().OnResendFaxDone(true, requestId);
            sink().OnUpdateFaxHistory(ids);
        });
        return requestId;
    }

    static synchronized String requestUpdateFaxReadStatus(List<String> ids, boolean isRead) {
        String requestId = newRequestId();
        for (String id : ids) {
            Fax fax = faxes.get(id);
            if (fax != null) fax.readStatus = isRead ? 1 : 0;
        }
        post(() -> {
            sink().OnUpdateFaxReadStatusDone(true, requestId, ids);
            sink().OnUnreadFaxCountUpdated();
        });
        return requestId;
    }

    static synchronized String requestDeleteFax(List<String> ids) {
        String requestId = newRequestId();
        List<String> deleted = new ArrayList<>();
        for (String id : ids) if (faxes.remove(id) != null) deleted.add(id);
        post(() -> sink().OnDeleteFaxDone(!deleted.isEmpty(), requestId, deleted));
        return requestId;
    }

    static int validateUploadingFiles(List<String> paths) {
        for (String path : paths) {
            File file = new File(path);
            if (!file.isFile() || file.length() == 0) return 1;
        }
        return 0;
    }

    // ---- answers of PBXFaxDataService's native methods ----

    /** Ids of up to limit faxes older than the given time (newest first when null or empty). */
    static synchronized byte[] getNextPageFaxes(String date, int limit) {
        long before = date == null || date.isEmpty() ? Long.MAX_VALUE : Long.parseLong(date);
        List<String> ids = new ArrayList<>();
        boolean more = false;
        for (Fax fax : newestFirst()) {
            if (!fax.synced || fax.createTime >= before) continue;
            if (ids.size() == limit) {
                more = true;
                break;
            }
            ids.add(fax.id);
        }
        return new PhoneProtos.PBXFaxGetFaxOutput(ids, more).toByteArray();
    }

    /** Ids of up to limit faxes newer than the given time. */
    static synchronized byte[] getPreviousPageFaxes(String date, int limit) {
        long after = date == null || date.isEmpty() ? Long.MIN_VALUE : Long.parseLong(date);
        List<String> ids = new ArrayList<>();
        for (Fax fax : newestFirst()) {
            if (fax.synced && fax.createTime > after && ids.size() < limit) ids.add(fax.id);
        }
        return new PhoneProtos.PBXFaxGetFaxOutput(ids, false).toByteArray();
    }

    static synchronized byte[] getFaxHistoryListByID(List<String> ids) {
        List<PhoneProtos.PBXFaxHistoryProto> list = new ArrayList<>();
        for (String id : ids) {
            Fax fax = faxes.get(id);
            if (fax != null) list.add(fax.toProto());
        }
        return new PhoneProtos.PBXFaxHistoryList(list).toByteArray();
    }

    static synchronized byte[] getFaxDraftListByID(List<String> ids) {
        List<PhoneProtos.PBXFaxDraftProto> list = new ArrayList<>();
        for (String id : ids) {
            PhoneProtos.PBXFaxDraftProto draft = drafts.get(id);
            if (draft != null) list.add(draft);
        }
        return new PhoneProtos.PBXFaxDraftList(list).toByteArray();
    }

    static synchronized List<String> getAllFaxDraft() {
        return new ArrayList<>(drafts.keySet());
    }

    static synchronized boolean deleteFaxDraft(String id) {
        return drafts.remove(id) != null;
    }

    static synchronized int getFaxCount() {
        int count = 0;
        for (Fax fax : faxes.values()) if (fax.synced) count++;
        return count;
    }

    static synchronized int getFaxUnreadCount() {
        int unread = 0;
        for (Fax fax : faxes.values()) if (fax.readStatus == 0) unread++;
        return unread;
    }

    static synchronized boolean hasMoreOldFaxes() {
        return false;
    }

    static long getFileSizeLimit() {
        return 20L * 1024 * 1024;
    }

    static int getFileQuantityLimit() {
        return 5;
    }

    static String getDataFolder() {
        return System.getProperty("java.io.tmpdir");
    }
}
