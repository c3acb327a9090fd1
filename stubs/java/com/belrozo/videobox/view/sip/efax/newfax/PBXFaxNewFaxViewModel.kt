// Stand-in for the new-fax screen's view model (its class is missing): the line's sender numbers, the fax service's file limits, and sending through the fax data source; answers as one-shot events.
package com.belrozo.videobox.view.sip.efax.newfax

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.belrozo.videobox.ptapp.PhoneProtos
import com.belrozo.videobox.sip.efax.FaxNativeCore
import com.belrozo.videobox.view.sip.sms.SenderNumberItem
import us.zoom.proguard.AttachmentItem
import us.zoom.proguard.FaxDataManager
import us.zoom.proguard.LiveEvent
import us.zoom.proguard.SelectedRecipient

class PBXFaxNewFaxViewModel : ViewModel() {
    private val _selectedSenderNumber = MutableLiveData<SenderNumberItem?>()
    val selectedSenderNumber: LiveData<SenderNumberItem?> = _selectedSenderNumber
    val filterEvent = MutableLiveData<LiveEvent<Unit>>()
    val refreshEvent = MutableLiveData<LiveEvent<String>>()
    val toastEvent = MutableLiveData<LiveEvent<String>>()
    val failureEvent = MutableLiveData<LiveEvent<String>>()
    val finishEvent = MutableLiveData<LiveEvent<Unit>>()

    var senderNumbers: List<SenderNumberItem> = emptyList()
        private set
    var limitFileQuantity: Int = 0
        private set
    var limitFileSize: Long = 0L
        private set
    private var filter: String = ""

    /** The fax numbers of this phone line; the first is chosen. */
    fun loadSenderNumbers() {
        senderNumbers = listOf(SenderNumberItem(FaxNativeCore.lineNumber(), FaxNativeCore.lineName(), FaxNativeCore.lineNumber()))
        if (_selectedSenderNumber.value == null) _selectedSenderNumber.value = senderNumbers.firstOrNull()
    }

    fun loadFileLimits() {
        limitFileQuantity = FaxDataManager.fileQuantityLimit()
        limitFileSize = FaxDataManager.fileSizeLimit()
    }

    fun selectSenderNumber(item: SenderNumberItem) {
        _selectedSenderNumber.value = item
    }

    fun updateFilter(text: String) {
        filter = text
    }

    fun sendFax(recipients: List<SelectedRecipient>, attachments: List<AttachmentItem>) {
        val contacts = recipients.map { PhoneProtos.PBXFaxContact(it.screenName, it.phoneNumber, it.jid) }
        val output = FaxDataManager.sendFax(null, contacts, attachments.map { it.filePath })
        if (output == null) {
            failureEvent.value = LiveEvent("The fax could not be sent.")
            return
        }
        finishEvent.value = LiveEvent(Unit)
    }
}
