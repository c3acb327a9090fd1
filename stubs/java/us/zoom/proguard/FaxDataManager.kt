// Stand-in for the meeting SDK's fax data source: reads pages, faxes and drafts from the phone module's fax service (PBXFaxService and its data service) and asks it to sync, send, resend, delete and download.
package us.zoom.proguard

import com.belrozo.videobox.ptapp.PhoneProtos
import com.belrozo.videobox.sip.efax.FaxNativeCore
import com.belrozo.videobox.sip.efax.IPBXFaxEventSinkUI
import com.belrozo.videobox.sip.efax.PBXFaxDataService
import com.belrozo.videobox.sip.efax.PBXFaxService

object FaxDataManager {
    private const val PAGE_SIZE = 20
    private var hasMore = false

    private val service: PBXFaxService
        get() = FaxNativeCore.getService()

    private val dataService: PBXFaxDataService?
        get() = service.dataService

    fun initialize() {
        service.initialize(IPBXFaxEventSinkUI.getInstance())
    }

    fun getFaxRecords(ids: List<String>?): List<FaxListItem> =
        dataService?.getFaxHistoryListByID(ids)?.map { FaxRecordItem(it) } ?: emptyList()

    fun getFaxDrafts(ids: List<String>?): List<FaxListItem> =
        dataService?.getFaxDraftListByID(ids)?.map { FaxDraftItem(it) } ?: emptyList()

    fun getAllDrafts(): List<FaxListItem> = getFaxDrafts(dataService?.allFaxDrafts)

    /** The ids of the newest page held on the device; null while the service is not there. */
    fun getFirstPageRecordIds(): List<String>? {
        val page = dataService?.getNextPageFaxes(null, PAGE_SIZE) ?: return null
        hasMore = page.hasMore
        return page.faxIdsList
    }

    /** The ids of the page after the given fax. */
    fun getNextPageRecordIds(lastId: String): List<String>? {
        val last = getFaxRecords(listOf(lastId)).firstOrNull() ?: return emptyList()
        val page = dataService?.getNextPageFaxes(last.createTime.toString(), PAGE_SIZE) ?: return null
        hasMore = page.hasMore
        return page.faxIdsList
    }

    fun canLoadMore(): Boolean = hasMore

    /** Asks the service to sync the recent history; the answer comes as OnQueryFaxHistoryDone. */
    fun requestFirstPage(): Boolean = service.requestRecentFaxHistory() != null

    fun requestNextPage(lastId: String, direction: Int): Boolean =
        service.requestQueryFaxHistoryByDirection(lastId, direction) != null

    fun resendFax(info: List<String>) {
        service.requestResendFax(info)
    }

    fun resendDraft(id: String?, info: List<String>) {
        service.requestSendFaxFromDraft(info, id)
    }

    fun deleteFaxes(ids: List<String>) {
        service.requestDeleteFax(ids)
    }

    fun deleteDraft(id: String): Boolean = dataService?.deleteFaxDraft(id) ?: false

    fun markAsRead(id: String?, read: Boolean) {
        if (id != null) service.requestUpdateFaxReadStatus(listOf(id), read)
    }

    fun downloadFaxFile(id: String?): String? = if (id == null) null else service.downloadFax(id)

    fun cancelDownload(token: String?, ids: List<String>): Boolean = service.cancelDownload(token, ids)

    fun fileSizeLimit(): Long = dataService?.fileSizeLimit ?: 0L

    fun fileQuantityLimit(): Int = dataService?.fileQuantityLimit ?: 0

    /** Sends the files to the recipients; null when the service refuses. */
    fun sendFax(coverId: String?, contacts: List<PhoneProtos.PBXFaxContact>, filePaths: List<String>): PhoneProtos.PBXFaxOutput? =
        service.requestSendFax(coverId ?: "", contacts, filePaths)
}
