/*
 * Keeps the ordered rows of the fax history screen and reports each change to them. Rows sit as
 * drafts first, then fax records, then an optional load-more footer, or a lone empty placeholder
 * when nothing else is present. Fax events from IPBXFaxEventSinkUI and the call listener pull
 * items from FaxDataManager into small helpers that edit the list. Every edit goes through
 * dispatchChange, which swaps the placeholder in or out and hands the resulting PBXFaxHistoryItem
 * to onEvent. Listeners are added in init and removed in onCleared.
 */
package com.belrozo.videobox.view.sip.efax

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.belrozo.videobox.VideoBoxApplication
import com.belrozo.videobox.ptapp.PhoneProtos
import com.belrozo.videobox.sip.efax.IPBXFaxEventSinkUI
import com.belrozo.videobox.sip.server.CmmSIPCallManager
import com.belrozo.videobox.sip.server.SIPCallEventListenerUI
import us.zoom.proguard.EmptyItem
import us.zoom.proguard.FaxDataManager
import us.zoom.proguard.FaxDraftItem
import us.zoom.proguard.FaxListItem
import us.zoom.proguard.FaxRecordItem
import us.zoom.proguard.IdentifiableItem
import us.zoom.proguard.LoadMoreItem
import us.zoom.proguard.Logger
import us.zoom.proguard.OneShotEvent
import us.zoom.uicommon.widget.recyclerview.RangeRemoveList
import us.zoom.videomeetings.R

/**
 * ViewModel backing the fax history list.
 */
class PBXFaxHistoryViewModel : ViewModel() {

    companion object {
        private val TAG = "PBXFaxHistoryViewModel"
    }

    /**
     * Fetched from the application on every read instead of being stored in the view model.
     */
    private val appContext: Context
        get() = VideoBoxApplication.getNonNullInstance()

    /**
     * Single backing list shared by every helper; indexes in dispatched events are positions in it
     * right after the edit.
     */
    private val items = RangeRemoveList<Any>()

    /**
     * The LiveData holds this same list object and its value is never reassigned in this class, so
     * observers learn of edits through onEvent, not through new values.
     */
    private val _itemsLiveData = MutableLiveData(items)
    val itemsLiveData: LiveData<out List<Any>> = _itemsLiveData

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val _toast = MutableLiveData<OneShotEvent<String>>()
    val toast: LiveData<OneShotEvent<String>> = _toast

    /**
     * Receives every change after dispatchChange adjusts it; while null, edits still happen but
     * are not reported.
     */
    var onEvent: ((PBXFaxHistoryItem) -> Unit)? = null

    /**
     * Set when onLoadMore starts a page load; cleared when a page is appended at once or when
     * OnQueryFaxHistoryDone arrives.
     */
    private var loadingMore: Boolean = false

    /**
     * These callbacks set LiveData values directly, which LiveData only allows on the main thread.
     */
    private val faxEventListener = object : IPBXFaxEventSinkUI.EmptyFaxEventListener() {
        override fun OnNewFaxDraftCreate(idList: List<String>?) {
            val faxList = FaxDataManager.getFaxDrafts(idList)
            if (faxList.isNotEmpty()) {
                prependItems(faxList)
            }
        }

        // A successful send leaves the list alone; on failure the ids are looked up both as
        // records and as drafts, and any matching rows are refreshed.
        override fun OnSendFaxDone(result: Boolean, requestId: String?, idList: List<String>?) {
            if (result) {
                return
            }

            val faxDataSource = FaxDataManager
            val faxList = faxDataSource.getFaxRecords(idList)
            updateItems(faxList)
            val draftList = faxDataSource.getFaxDrafts(idList)
            updateItems(draftList)
            Logger.e(TAG, "OnSendFaxDone: history(${faxList.size}), draft(${draftList.size})")
        }

        override fun OnUpdateFaxDraft(idList: List<String>?) {
            val draftList = FaxDataManager.getFaxDrafts(idList)
            updateItems(draftList)
        }

        override fun OnUpdateFaxHistory(idList: List<String>?) {
            val faxList = FaxDataManager.getFaxRecords(idList)
            updateItems(faxList)
        }

        // Rows already holding these ids, of either kind, are removed before the records are
        // inserted, so no id appears twice; the sent toast is posted even when no records come
        // back.
        override fun OnNewFaxHistoryCreate(idList: List<String>?) {
            val faxList = FaxDataManager.getFaxRecords(idList)
            if (faxList.isNotEmpty()) {
                removeItemsById(idList)
                insertAtHistoryPosition(faxList)
            }
            val toastText = appContext.getString(R.string.zm_pbx_fax_top_tip_sent_644913)
            postToast(toastText)
        }

        override fun OnUpdateFaxReadStatusDone(result: Boolean, requestId: String?, idList: List<String>?) {
            if (!result) {
                return
            }
            val faxList = FaxDataManager.getFaxRecords(idList)
            updateItems(faxList)
        }

        // A failed delete only shows a toast; a success with ids removes each matching row, and
        // the placeholder may return through dispatchChange.
        override fun OnDeleteFaxDone(result: Boolean, requestId: String?, idList: List<String>?) {
            if (!result) {
                val toastText = appContext.getString(R.string.zm_pbx_fax_top_tip_delete_fail_644913)
                postToast(toastText)
                return
            }
            if (idList.isNullOrEmpty()) {
                return
            }
            removeItemsById(idList)
            val toastText = appContext.getString(R.string.zm_pbx_fax_top_tip_deleted_644913)
            postToast(toastText)
        }

        override fun OnFileTransferUploadTimeout(fileId: String?) {
            val toastText = appContext.getString(R.string.zm_pbx_fax_top_tip_timeout_644913)
            postToast(toastText)
        }

        // Clears both loading flags before anything else, then ignores the rest unless isSend is
        // true. The footer is taken off first and comes back idle only when a fax row remains and
        // canLoadMore is true. Updated ids are applied to records and drafts alike.
        override fun OnQueryFaxHistoryDone(
            isSend: Boolean, requestId: String?,
            summariesOfNew: List<String>?, summariesOfUpdated: List<String>?, summariesOfDeleted: List<String>?
        ) {
            _loading.value = false
            loadingMore = false
            Logger.e(
                TAG,
                "QueryFaxHistory: result($isSend), new(${summariesOfNew?.size}), updated(${summariesOfUpdated?.size}), deleted(${summariesOfDeleted?.size})"
            )
            if (!isSend) {
                return
            }
            removeLoadMoreFooter()

            val faxDataSource = FaxDataManager
            val newList = faxDataSource.getFaxRecords(summariesOfNew)   // FaxItem
            if (newList.isNotEmpty()) {
                // insert into the range of list history+
                insertAtHistoryPosition(newList)
            }

            val updatedList = faxDataSource.getFaxRecords(summariesOfUpdated) // FaxItem
            updateItems(updatedList)

            val draftList = faxDataSource.getFaxDrafts(summariesOfUpdated)  // DraftItem
            updateItems(draftList)

            val isDeletedEmpty = summariesOfDeleted == null || summariesOfDeleted.isEmpty()
            if (!isDeletedEmpty) {
                removeItemsById(summariesOfDeleted)
            }

            if (indexOfFirstFaxItem() < 0) {
                return
            }
            if (faxDataSource.canLoadMore()) {
                updateLoadMoreFooter(false)
            }
        }
    }

    /**
     * On a successful query the first page is loaded, though loadFirstPage does nothing unless the
     * list is empty.
     */
    private val callEventListener = object : SIPCallEventListenerUI.CallEventListener() {
        override fun OnRequestDoneForQueryPBXUserInfo(ret: Boolean, msg: PhoneProtos.CmmPBXWebResponseProto?) {
            if (!ret) {
                return
            }
            Logger.e(TAG, "OnRequestDoneForQueryPBXUserInfo")
            loadFirstPage()
        }
    }

    /**
     * Must stay declared above init: initializers and init blocks run in source order, and
     * loadFirstPage, called from init, may add this item.
     */
    private val emptyItem = EmptyItem(
        appContext.getString(R.string.zm_pbx_fax_history_empty_title_644913),
        appContext.getString(R.string.zm_pbx_fax_history_empty_message_644913)
    )

    private var _filterType: PBXFaxFilterType = PBXFaxFilterType.ALL_FAXES

    var filterType: PBXFaxFilterType
        get() = _filterType
        set(value) {
            _filterType = value
            onFilterChanged(value)
        }

    /**
     * FaxDataManager is initialized before listeners are added or anything is read; the closing
     * addEmptyItem adds nothing when the list already holds rows.
     */
    init {
        FaxDataManager.initialize()

        IPBXFaxEventSinkUI.getInstance().addListener(faxEventListener)
        SIPCallEventListenerUI.getInstance().addListener(callEventListener)
        loadFirstPage()
        addEmptyItem()
    }

    private fun onFilterChanged(type: PBXFaxFilterType) {
    }

    /**
     * Acts only on an empty list. Drafts go on top, then cached first-page records are appended; a
     * null id list is treated as a request in progress, and an empty one starts requestFirstPage.
     * Finally an idle footer is added if any row exists, else the placeholder is added without an
     * event.
     */
    fun loadFirstPage() {
        if (items.isNotEmpty()) {
            return
        }

        val faxDataSource = FaxDataManager
        val drafts = faxDataSource.getAllDrafts()
        if (drafts.isNotEmpty()) {
            prependItems(drafts)
        }

        val faxes = faxDataSource.getFirstPageRecordIds()
        if (faxes == null) {
            // requesting
        } else if (faxes.isNotEmpty()) {
            val faxList = faxDataSource.getFaxRecords(faxes)
            Logger.e(TAG, "getFirstPageFaxes: add ${faxes.size} new items.")
            appendItems(faxList)
        } else {
            faxDataSource.requestFirstPage()
        }

        if (items.isNotEmpty()) {
            updateLoadMoreFooter(false)
        } else {
            addEmptyItem()
        }
    }

    fun hasMoreFaxes(): Boolean {
        return FaxDataManager.requestFirstPage()
    }

    fun isLoadingMore() = loadingMore

    override fun onCleared() {
        super.onCleared()
        IPBXFaxEventSinkUI.getInstance().removeListener(faxEventListener)
        SIPCallEventListenerUI.getInstance().removeListener(callEventListener)
    }

    /**
     * Paging continues after the last fax row: a record supplies its id as the cursor, a draft (so
     * no records yet) passes an empty id, and with no fax row the footer is removed.
     */
    fun onLoadMore() {
        val loadMoreItem = items.getOrNull(lastFaxItemIndex())
        if (loadMoreItem is FaxRecordItem) {
            loadingMore = true
            loadPage(loadMoreItem.id)
        } else if (loadMoreItem is FaxDraftItem) {
            loadingMore = true
            loadPage("")
        } else {
            removeLoadMoreFooter()
        }
    }

    /**
     * A null list from getNextPageRecordIds only shows the loading footer; an empty list also
     * calls requestNextPage. In both cases loadingMore stays true until OnQueryFaxHistoryDone;
     * only cached ids append records right away.
     */
    private fun loadPage(lastId: String?) {
        if (lastId == null) {
            return
        }
        val faxDataSource = FaxDataManager
        val faxList = faxDataSource.getNextPageRecordIds(lastId)
        if (faxList == null) {
            // requesting
            updateLoadMoreFooter(true)
        } else if (faxList.isNotEmpty()) {
            appendItems(faxDataSource.getFaxRecords(faxList))
            loadingMore = false
        } else {
            faxDataSource.requestNextPage(lastId, 0)
            updateLoadMoreFooter(true)
        }
    }

    /**
     * Unchecks every checked fax row and returns true if any changed; no change event is
     * dispatched, so redrawing is left to the caller.
     */
    fun cancelSelectedItems(): Boolean {
        var updated = false
        items.forEach {
            if (it !is FaxListItem) {
                return@forEach
            }
            if (it.isChecked()) {
                it.toggleChecked()
                updated = true
            }
        }
        return updated
    }

    /**
     * Like cancelSelectedItems, dispatches no change event.
     */
    fun setAllItemsChecked() {
        items.forEach {
            if (it !is FaxListItem) {
                return@forEach
            }
            it.setChecked(true)
        }
    }

    /**
     * Walks backward from the end; after previous(), nextIndex() equals the index just returned.
     * For [D1, R1, footer] the footer is skipped and R1 gives 1; with no fax row the result is -1.
     */
    private fun lastFaxItemIndex(): Int {
        var i = -1
        val iter = items.listIterator(items.size)
        while (iter.hasPrevious()) {
            val item = iter.previous()
            if (item is FaxListItem) {
                i = iter.nextIndex()
                break
            }
        }
        return i
    }

    /**
     * Returns -1 when no fax row exists, which OnQueryFaxHistoryDone uses to skip re-adding the
     * footer.
     */
    private fun indexOfFirstFaxItem(): Int {
        items.forEachIndexed { index, item ->
            if (item is FaxListItem) {
                return index
            }
        }
        return -1
    }

    /**
     * Throws for a position outside the list; returns null for the placeholder or footer.
     */
    fun getItem(position: Int): FaxListItem? {
        return items[position] as? FaxListItem
    }

    fun indexOfFaxById(id: String?): Int {
        if (id.isNullOrEmpty()) {
            return -1
        }
        items.forEachIndexed { index, item ->
            if (item is FaxListItem) {
                if (id == item.id) {
                    return index
                }
            }
        }
        return -1
    }

    /**
     * Matches records only, unlike indexOfFirstFaxItem, which also matches drafts.
     */
    private fun indexOfFirstHistoryItem(): Int {
        items.forEachIndexed { index, item ->
            if (item is FaxRecordItem) {
                return index
            }
        }
        return -1
    }

    /**
     * An id with no matching row yields -1, which removeItemAt ignores; each removal sends its own
     * ItemRemoved.
     */
    private fun removeItemsById(idList: List<String>?) {
        if (idList == null) {
            return
        }
        idList.forEach { id ->
            removeItemAt(items.indexOfFirst { it is FaxListItem && it.id == id })
        }
    }

    fun isNotInCall(): Boolean {
        return !((CmmSIPCallManager.getInstance().isInCall()) || (CmmSIPCallManager.getInstance().isInMeeting()))
    }

    /**
     * Only a failed record is resent, and a draft is resent unless still processing; the list is
     * not edited here.
     */
    fun retryItem(position: Int) {
        val item = items[position]
        if (item is FaxRecordItem) {
            if (item.getStatus() == PBXFaxStatusType.FAILED.value) {
                FaxDataManager.resendFax(item.getResendInfo())
            }
        } else if (item is FaxDraftItem) {
            if (item.getDraftStatus() != PBXFaxDraftStatusType.PROCESSING.value) {
                FaxDataManager.resendDraft(item.id, item.getDraftInfo())
            }
        }
    }

    /**
     * Records are deleted through deleteFaxes and leave the list when OnDeleteFaxDone reports
     * success; a draft is removed at once when deleteDraft returns true.
     */
    fun deleteItem(position: Int) {
        val item = items[position]
        if (item is FaxRecordItem) {
            val id = item.id
            if (!id.isNullOrEmpty()) {
                FaxDataManager.deleteFaxes(listOf(id))
            }
        } else if (item is FaxDraftItem) {
            val id = item.id
            if (!id.isNullOrEmpty() && FaxDataManager.deleteDraft(id)) {
                removeItemAt(position)
                val toastText = appContext.getString(R.string.zm_pbx_fax_top_tip_deleted_644913)
                postToast(toastText)
            }
        }
    }

    /**
     * Inserts after the last fax row so the footer stays last: for [D1, R1, R2, footer] the start
     * is 3; with no fax row it is 0.
     */
    private fun appendItems(list: List<FaxListItem>) {
        val start = lastFaxItemIndex() + 1
        items.addAll(start, list)
        dispatchChange(PBXFaxHistoryItem.RangeInserted(start = start, count = list.size))
    }

    /**
     * New records go above the first record and below any drafts; with no records they follow the
     * last draft. For [D1, D2, R1, footer] the index is 2.
     */
    private fun insertAtHistoryPosition(list: List<FaxListItem>) {
        val index =
            if (indexOfFirstHistoryItem() < 0) lastFaxItemIndex() + 1 else indexOfFirstHistoryItem()
        items.addAll(index, list)
        dispatchChange(PBXFaxHistoryItem.RangeInserted(start = index, count = list.size))
    }

    /**
     * Incoming items are keyed by non-empty id, a later duplicate replacing an earlier one; every
     * fax row with a matching id is replaced in place with its own ItemChanged.
     */
    private fun updateItems(list: List<FaxListItem>) {
        if (items.isEmpty()) {
            return
        }
        if (list.isEmpty()) {
            return
        }
        val map = HashMap<CharSequence?, IdentifiableItem>().apply {
            list.forEach {
                val id = it.id
                if (!id.isNullOrEmpty()) {
                    put(id, it)
                }
            }
        }
        items.forEachIndexed { index, item ->
            if (item is FaxListItem) {
                val newItem = map[item.id] as? FaxListItem
                if (newItem != null) {
                    replaceItemAt(index, newItem)
                }
            }
        }
    }

    /**
     * Out-of-range indexes, including -1, are ignored without an event.
     */
    private fun removeItemAt(index: Int) {
        if (index < 0 || index >= items.size) {
            return
        }
        items.removeAt(index)
        dispatchChange(PBXFaxHistoryItem.ItemRemoved(index))
    }

    private fun removeItem(item: Any) {
        val index = items.indexOf(item)
        if (index < 0) {
            return
        }
        items.removeAt(index)
        dispatchChange(PBXFaxHistoryItem.ItemRemoved(index))
    }

    private fun addItem(item: Any) {
        items.add(item)
        dispatchChange(PBXFaxHistoryItem.ItemInserted(items.lastIndex))
    }

    private fun prependItems(list: List<FaxListItem>) {
        items.addAll(0, list)
        dispatchChange(PBXFaxHistoryItem.RangeInserted(start = 0, count = list.size))
    }

    /**
     * Rows outside the fax range, such as the footer, are kept; one Refresh is sent because many
     * positions change at once.
     */
    private fun replaceAllItems(list: List<FaxListItem>) {
        val start = indexOfFirstFaxItem()
        val endExclusive = lastFaxItemIndex() + 1
        items.removeRange(start, endExclusive)
        items.addAll(start, list)
        dispatchChange(PBXFaxHistoryItem.Refresh)
    }

    /**
     * Only a fax row may be replaced; the placeholder and footer stay as they are.
     */
    private fun replaceItemAt(index: Int, newItem: FaxListItem) {
        val oldItem = items.getOrNull(index)
        if (oldItem !is FaxListItem) {
            return
        }
        items[index] = newItem
        dispatchChange(PBXFaxHistoryItem.ItemChanged(index))
    }

    /**
     * Replaces an existing footer in place as a change, otherwise appends one as an insert; the
     * new footer is built from the loading flag.
     */
    private fun updateLoadMoreFooter(loading: Boolean) {
        val footer = LoadMoreItem(loading)
        val index = items.lastIndex
        val change = if (items.getOrNull(index) is LoadMoreItem) {
            items[index] = footer
            PBXFaxHistoryItem.ItemChanged(index)
        } else {
            items.add(footer)
            PBXFaxHistoryItem.ItemInserted(items.lastIndex)
        }
        dispatchChange(change)
    }

    /**
     * Sends no event itself; dispatchChange turns the event it accompanies into Refresh.
     */
    private fun addEmptyItem(): Boolean {
        if (items.isEmpty()) {
            items.add(emptyItem)
            return true
        }
        return false
    }

    /**
     * Sends no event itself, for the same reason as addEmptyItem.
     */
    private fun removeEmptyItem(): Boolean {
        val index = items.indexOf(emptyItem)
        if (index >= 0) {
            items.removeAt(index)
            return true
        }
        return false
    }

    /**
     * Removes the last row only if it is a footer.
     */
    private fun removeLoadMoreFooter() {
        val index = items.lastIndex
        if (items.getOrNull(index) is LoadMoreItem) {
            items.removeAt(index)
            dispatchChange(PBXFaxHistoryItem.ItemRemoved(index))
        }
    }

    /**
     * Inserts drop the placeholder and removals that empty the list add it back; either way
     * positions no longer match the original event, so Refresh is sent. Prepending two drafts to
     * [empty] gives [D1, D2, empty], the placeholder at 2 is removed, and Refresh goes out.
     */
    private fun dispatchChange(change: PBXFaxHistoryItem) {
        val realChange = when (change) {
            is PBXFaxHistoryItem.RangeInserted,
            is PBXFaxHistoryItem.ItemInserted -> {
                if (removeEmptyItem()) PBXFaxHistoryItem.Refresh else change
            }
            is PBXFaxHistoryItem.ItemRemoved -> {
                if (addEmptyItem()) PBXFaxHistoryItem.Refresh else change
            }
            else -> change
        }
        onEvent?.invoke(realChange)
    }

    /**
     * Sets the value directly, so callers must be on the main thread.
     */
    private fun postToast(toastText: String) {
        _toast.value = OneShotEvent(toastText)
    }
}
