/*
 * Lets the user compose and send a fax: pick a sender number, enter recipients as chips in a text
 * field backed by a contact directory search, and attach PDF files up to a count limit and a
 * total-size limit. The fragment keeps two lists, selectedContacts derived from the RecipientSpan
 * chips and attachments shared with the attachment adapter, and hands both to the view model when
 * Send is tapped. The view model supplies sender numbers, file limits and one-shot events (filter,
 * refresh, toast, failure, finish), which the fragment observes once its views are bound. Edits in
 * the recipient field drive filtering, chip cleanup and recipient syncing. The Send button is
 * enabled only when recipients, attachments and a sender number all exist.
 */
package com.belrozo.videobox.view.sip.efax.newfax

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.Group
import androidx.core.app.ActivityCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belrozo.videobox.SimpleActivity
import com.belrozo.videobox.VideoBoxApplication
import com.belrozo.videobox.model.ZmBuddyExtendInfo
import com.belrozo.videobox.sip.server.CmmSIPCallManager
import com.belrozo.videobox.view.sip.PBXDirectorySearchListView
import com.belrozo.videobox.view.sip.SmsSenderNumberListAdapter
import com.belrozo.videobox.view.sip.sms.PBXMessageContact
import com.belrozo.videobox.view.sip.sms.SenderNumberItem
import us.zoom.libtools.utils.ZmMimeTypeUtils
import us.zoom.libtools.utils.ZmOsUtils
import us.zoom.proguard.ActivityLauncher
import us.zoom.proguard.AttachmentAdapter
import us.zoom.proguard.AttachmentItem
import us.zoom.proguard.AttachmentItemDecoration
import us.zoom.proguard.BaseMenuItem
import us.zoom.proguard.BuddyDataManager
import us.zoom.proguard.BuddyMenuHelper
import us.zoom.proguard.CollectionUtils
import us.zoom.proguard.DisplayUtils
import us.zoom.proguard.EventAction
import us.zoom.proguard.FileCopyUtils
import us.zoom.proguard.FileNameUtils
import us.zoom.proguard.FileSizeUtils
import us.zoom.proguard.IMCallbackManager
import us.zoom.proguard.IUIElement
import us.zoom.proguard.LiveEvent
import us.zoom.proguard.Logger
import us.zoom.proguard.PbxFaxNewFaxBinding
import us.zoom.proguard.PbxFaxSelectPromptBinding
import us.zoom.proguard.PbxSearchListener
import us.zoom.proguard.PermissionRationaleDialog
import us.zoom.proguard.PhoneNumberUtils
import us.zoom.proguard.PopupMenuDialog
import us.zoom.proguard.RecipientSpan
import us.zoom.proguard.SelectedRecipient
import us.zoom.proguard.SenderNumberDialog
import us.zoom.proguard.StringUtils
import us.zoom.proguard.TextLinkMovementMethod
import us.zoom.proguard.ToastUtils
import us.zoom.proguard.ZMAlertDialog
import us.zoom.proguard.ZmKeyboardUtils
import us.zoom.uicommon.fragment.ZmBaseFragment
import us.zoom.uicommon.utils.ZmPermissionUIUtils
import us.zoom.uicommon.widget.view.ZMKeyboardDetector
import us.zoom.videomeetings.R
import us.zoom.zmsg.model.ZmBuddyMetaInfo
import us.zoom.zmsg.ptapp.callback.IMCallbackUI
import java.io.File
import java.lang.ref.WeakReference
import java.util.Collections

class PBXFaxNewFaxFragment :
    ZmBaseFragment(),
    View.OnClickListener,
    PbxSearchListener,
    SimpleActivity.BackPressHandler {

    companion object {
        /**
         * Tag used for every Logger call in this fragment.
         */
        private const val TAG = "PBXFaxNewFaxFragment"

        /**
         * Request code shared by the storage permission request and handleRequestPermissionResult;
         * results carrying any other code are ignored.
         */
        private const val REQUEST_CODE_PERMISSION = 100

        /**
         * Extensions accepted for attachments, matched exactly with contains, so the extension
         * passed in must include the leading dot.
         */
        private val ALLOWED_EXTENSIONS = setOf(".pdf")

        @JvmStatic
        fun showAsActivity(fragment: Fragment) {
            SimpleActivity.show(fragment, PBXFaxNewFaxFragment::class.java.name, null, 0)
        }
    }

    /**
     * Scoped to this fragment, so it survives while the fragment's views are rebuilt.
     */
    private val viewModel by viewModels<PBXFaxNewFaxViewModel>()

    /**
     * Recipients derived from the chips in the To field by syncRecipients; this is the list passed
     * to sendFax and checked by updateSendButton.
     */
    private val selectedContacts = arrayListOf<SelectedRecipient>()

    /**
     * The sender-number picker currently shown, kept so it can be dismissed before another one
     * opens and when the view is destroyed.
     */
    private var senderNumberDialog: SenderNumberDialog? = null

    /**
     * Only one failure dialog is open at a time: a new one dismisses the old, and the dismiss
     * listener clears this field.
     */
    private var failDialog: ZMAlertDialog? = null

    /**
     * Held weakly so this fragment does not keep a dismissed menu alive; dismissActionMenu does
     * nothing once the menu is gone.
     */
    private var actionMenuRef: WeakReference<PopupMenuDialog>? = null

    /**
     * Selected files in send order. The same list is handed to AttachmentAdapter, so every change
     * here is followed by a notify call on the adapter.
     */
    private val attachments = arrayListOf<AttachmentItem>()

    private lateinit var btnSend: Button
    private lateinit var btnCancel: Button
    private lateinit var tvFrom: TextView
    private lateinit var edtTo: EditText
    private lateinit var btnAddAttachment: View
    private lateinit var rvAttachments: RecyclerView
    private lateinit var gpAttachments: Group
    private lateinit var gpAddAttachment: Group
    private lateinit var tvAttachmentsDesc: TextView
    private lateinit var directoryListView: PBXDirectorySearchListView
    private lateinit var attachmentAdapter: AttachmentAdapter
    private lateinit var keyboardDetector: ZMKeyboardDetector
    private lateinit var btnEdit: Button


    /**
     * Forwards local contact search results to the directory list. The isAdded check drops
     * callbacks that arrive after the fragment is detached. It is registered in onViewCreated and
     * removed in onDestroyView.
     */
    private val imListener = object : IMCallbackUI.SimpleIMCallbackUIListener() {
        override fun Indicate_LocalSearchContactResponse(
            key: String?,
            contacts: List<String>
        ) {
            if (isAdded) {
                directoryListView.onLocalSearchResponse(key, contacts)
            }
        }
    }

    /**
     * Enables vertical drag-to-reorder on the attachment list; passing 0 as the swipe flags
     * disables swiping.
     */
    private inner class DragCallback : ItemTouchHelper.Callback() {
        override fun getMovementFlags(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder
        ): Int {
            val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN
            return makeMovementFlags(dragFlags, 0)
        }


        override fun onMove(
            recyclerView: RecyclerView,
            source: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            // Delegates to onAttachmentMoved, whose return value tells ItemTouchHelper whether the
            // move took place.
            return onAttachmentMoved(source, target)
        }

        /**
         * Never reached, because no swipe directions are enabled.
         */
        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        }
    }

    // region Lifecycle

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Every view is cached in a lateinit field here; all later setup and handlers rely on
        // these being assigned before onViewCreated runs.
        val binding = PbxFaxNewFaxBinding.inflate(inflater, container, false)
        btnSend = binding.btnSend
        btnCancel = binding.btnCancel
        tvFrom = binding.tvFrom
        edtTo = binding.edtTo
        btnAddAttachment = binding.btnAddAttachment
        rvAttachments = binding.rvAttachments
        gpAttachments = binding.gpAttachments
        gpAddAttachment = binding.gpAddAttachment
        tvAttachmentsDesc = binding.tvAttachmentsDesc
        directoryListView = binding.directoryListView
        keyboardDetector = binding.keyboardDetector
        btnEdit = binding.btnEdit
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        btnSend.setOnClickListener(this)
        btnCancel.setOnClickListener(this)
        tvFrom.setOnClickListener(this)
        btnAddAttachment.setOnClickListener(this)
        btnEdit.setOnClickListener(this)

        // The views are configured before the IM listener is registered and before the view model
        // observers are attached, because both of these feed data into the views.
        showAttachmentsDescription()
        initDirectoryList()
        initAttachmentRecyclerView()
        initRecipientField()
        registerImListener()
        initViewModel()
    }

    override fun onResume() {
        super.onResume()
        // Forwarded so the directory list can react to the fragment resuming.
        directoryListView.onResume()
    }

    /**
     * While the directory is open, back closes it, which also commits any typed text as a
     * recipient. Returning false lets the activity handle back as usual.
     */
    override fun onBackPressed(): Boolean {
        if (directoryListView.visibility == View.VISIBLE) {
            closeDirectory()
            return true
        }
        return false
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Sends with the current lists; the button is enabled only after updateSendButton has
            // found recipients, attachments and a sender number.
            R.id.btnSend -> viewModel.sendFax(selectedContacts, attachments)
            R.id.btnCancel -> finishFragment(true)
            R.id.tvFrom -> onFromClicked()
            R.id.btnAddAttachment -> onAddAttachmentClicked()
            R.id.btnEdit -> toggleEditMode()
        }
    }

    /**
     * Dismisses the sender dialog and unregisters the IM listener so neither one refers to views
     * that no longer exist.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        dismissSenderDialog()
        unregisterImListener()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The result is queued through the event task manager and applied later to this fragment
        // as an IUIElement. If getEventTaskManager returns null, the result is dropped and no file
        // picker opens.
        getEventTaskManager()?.pushLater(
            "PBXFaxNewFaxFragment",
            object : EventAction() {
                override fun run(ui: IUIElement) {
                    (ui as PBXFaxNewFaxFragment).handleRequestPermissionResult(
                        requestCode,
                        permissions,
                        grantResults
                    )
                }
            }
        )
    }

    /**
     * Opens the picker only when every requested permission was granted, and stops at the first
     * denial. If the system would not show its own rationale for the denied permission,
     * PermissionRationaleDialog is shown instead. Example: if READ_EXTERNAL_STORAGE is denied but
     * the rationale may still be shown, the method returns silently.
     */
    private fun handleRequestPermissionResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode != REQUEST_CODE_PERMISSION) return
        for (i in permissions.indices) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                val activity = activity ?: return
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                    PermissionRationaleDialog.show(activity.supportFragmentManager, permissions[i])
                }
                return
            }
        }
        selectAttachment()
    }

    // endregion

    // region Setup

    private fun initDirectoryList() {
        directoryListView.setFilterType(2)
        // Row taps go to handleDirectoryItemClick, which turns the chosen contact into a recipient
        // chip.
        directoryListView.setOnItemClickListener { parent, view, position, id ->
            handleDirectoryItemClick(parent, view, position, id)
        }
    }

    private fun initAttachmentRecyclerView() {
        val context = requireContext()
        // The adapter receives the attachments list. Taps open a preview, and remove taps go
        // through removeAttachment so the list and the adapter stay in step.
        attachmentAdapter = AttachmentAdapter(
            context,
            attachments
        )

        attachmentAdapter.setOnAttachmentClickListener { openAttachment(it) }

        attachmentAdapter.setOnAttachmentRemoveListener { removeAttachment(it) }

        rvAttachments.adapter = attachmentAdapter
        rvAttachments.layoutManager = LinearLayoutManager(context)
        rvAttachments.addItemDecoration(AttachmentItemDecoration(context))
        rvAttachments.itemAnimator = null

        // Drags go through DragCallback, which updates attachments before notifying the adapter.
        val itemTouchHelper = ItemTouchHelper(DragCallback())
        itemTouchHelper.attachToRecyclerView(rvAttachments)
    }

    private fun initRecipientField() {
        edtTo.movementMethod = TextLinkMovementMethod.getInstance()

        edtTo.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
                // Only edits that remove more characters than they insert matter here; typing and
                // equal-length replacements return early.
                if (after >= count) {
                    return
                }

                val editable = edtTo.text ?: return
                // The range start+after..end is the part that will disappear. Example: a chip
                // covers 0..6 and the user backspaces at 6, so start = 5, count = 1 and after = 0;
                // spans are looked up in 5..6 and the chip is found.
                val end = start + count
                val spans =
                    editable.getSpans(start + after, end, RecipientSpan::class.java)
                if (spans.isNotEmpty()) {
                    // A recipient chip was partly deleted, so remove the whole chip
                    edtTo.post {
                        // Runs after the pending edit has been applied. A span that was already
                        // removed reports -1 as its start, so the range check skips the delete and
                        // only removeSpan runs.
                        val text = edtTo.text ?: return@post
                        for (span in spans) {
                            val spanStart = text.getSpanStart(span)
                            val spanEnd = text.getSpanEnd(span)
                            if (spanStart in 0..spanEnd) {
                                text.delete(spanStart, spanEnd)
                            }
                            text.removeSpan(span)
                        }
                    }
                }
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Posted so both steps run after the edit settles. Reformatting goes first so
                // syncRecipients reads the chips in their final order; the setText inside
                // reformatRecipients fires this watcher again.
                edtTo.post {
                    reformatRecipients()
                    syncRecipients()
                    applyTypedFilter()
                }
            }
        })

        // Losing focus closes the directory, and so commits typed text, only when the directory
        // has no results to pick from. Nothing happens while the activity is gone or finishing.
        edtTo.setOnFocusChangeListener { v, hasFocus ->
            val activity = activity
            if (activity == null || activity.isFinishing) {
                return@setOnFocusChangeListener
            }

            if (!hasFocus && !directoryListView.hasData()) {
                closeDirectory()
            }
        }

        // Done on the keyboard closes the directory and commits typed text; returning false lets
        // the default Done handling still run.
        edtTo.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                closeDirectory()
            }
            false
        }
    }

    private fun registerImListener() {
        IMCallbackManager.getInstance().addListener(imListener)
    }

    private fun unregisterImListener() {
        IMCallbackManager.getInstance().removeListener(imListener)
    }

    private fun initViewModel() {
        // Observers are tied to the view lifecycle, so delivery stops once the view is destroyed.
        // The loads start only after every observer is attached.
        viewModel.selectedSenderNumber.observe(viewLifecycleOwner, Observer { onSenderNumberSelected(it) })
        viewModel.filterEvent.observe(viewLifecycleOwner, Observer { handleFilterEvent(it) })
        viewModel.refreshEvent.observe(viewLifecycleOwner, Observer { handleRefreshEvent(it) })
        viewModel.toastEvent.observe(viewLifecycleOwner, Observer { handleToastEvent(it) })
        viewModel.failureEvent.observe(viewLifecycleOwner, Observer { handleFailureEvent(it) })
        viewModel.finishEvent.observe(viewLifecycleOwner, Observer { finishFragment(true) })
        viewModel.loadSenderNumbers()
        viewModel.loadFileLimits()
        updateAttachmentsDesc()
    }

    /**
     * updateSendButton runs before the null check so that clearing the sender disables Send. The
     * From label becomes the label, a space and the subLabel in parentheses, e.g. "Main (Office)";
     * without a subLabel it is the label followed by a space.
     */
    private fun onSenderNumberSelected(item: SenderNumberItem?) {
        updateSendButton()
        if (item == null) return
        dismissSenderDialog()
        val subLabel = item.subLabel
        val suffix = if (subLabel.isNullOrEmpty()) "" else String.format("(%s)", item.subLabel)
        val description = buildString {
            append(item.label)
            append(' ')
            append(suffix)
        }
        tvFrom.text = description
        // The spoken description puts the field name before the chosen number.
        tvFrom.contentDescription = getString(R.string.zm_pbx_fax_new_fax_from_644913) + " " + description
    }

    /**
     * Each LiveEvent is consumed once, and a redelivered event returns null and is ignored.
     */
    private fun handleFilterEvent(event: LiveEvent<Unit>) {
        if (event.getContentIfNotHandled() == null) return
        Logger.info(TAG, "[handleFilterEvent]")
        applyTypedFilter()
    }

    /**
     * The text typed after the last chip becomes the filter and is stored in the view model. The
     * list is filtered again only when that text differs from its current filter.
     */
    private fun applyTypedFilter() {
        val filter = getTypedFilter()
        viewModel.updateFilter(filter)
        if (!directoryListView.isSameFilter(filter)) {
            directoryListView.filter(filter)
        }
        updateDirectoryVisibility()
    }

    /**
     * The event carries the search key it answers. Results are applied only while that key still
     * equals the typed text, so replies to older queries are dropped. Example: a reply for "55"
     * that arrives after the user typed "555" is ignored.
     */
    private fun handleRefreshEvent(event: LiveEvent<String>) {
        val key = event.getContentIfNotHandled() ?: return
        val filter = getTypedFilter()
        Logger.info(TAG, "[handleRefreshEvent] key: $key, filter: $filter")
        if (key == filter) {
            directoryListView.refreshData()
            updateDirectoryVisibility()
        }
    }

    private fun handleToastEvent(event: LiveEvent<String>) {
        val message = event.getContentIfNotHandled() ?: return
        ToastUtils.showToast(message)
    }

    /**
     * After a failure, the limits line is rewritten from the view model's current values.
     */
    private fun handleFailureEvent(event: LiveEvent<String>) {
        val message = event.getContentIfNotHandled() ?: return
        showFailureDialog(message)
        updateAttachmentsDesc()
    }

    // endregion

    // region Actions

    private fun dismissActionMenu() {
        actionMenuRef?.get()?.dismiss()
    }
    private fun onAddAttachmentClicked() {
        showAddAttachmentMenu()
    }

    /**
     * Replaces any open attach menu with a new one that holds a single attach-file entry and a
     * header stating the file limits. Does nothing when the fragment is not attached.
     */
    private fun showAddAttachmentMenu() {
        if (!isAdded) return

        dismissActionMenu()

        val adapter = AttachmentMenuAdapter(context)
        adapter.addAll(listOf(AttachmentMenuItem(AttachmentMenuItem.ACTION_ATTACH_FILE)))
        val headerView = createSenderSelectView()

        val dialog = PopupMenuDialog.builder(context!!)
            .setMenuAdapter(adapter) { _, index ->
                val item = adapter.getItem(index) as? AttachmentMenuItem ?: return@setMenuAdapter
                handleMenuItem(item)
            }
            .setHeaderView(headerView)
            .build()

        dialog.show(parentFragmentManager)
        actionMenuRef = WeakReference(dialog)

    }

    /**
     * The tap does nothing when no sender numbers are loaded.
     */
    private fun onFromClicked() {
        val senderNumbers = viewModel.senderNumbers
        if (senderNumbers.isEmpty()) return
        showSenderNumberDialog(senderNumbers)
    }

    private fun toggleEditMode() {
        val newMode = !attachmentAdapter.isEditMode()
        updateEditMode(newMode)
    }

    /**
     * In edit mode the add-attachment controls are hidden and the button reads Done; leaving edit
     * mode restores them. The branch reads the adapter's state back after setting it.
     */
    private fun updateEditMode(editMode: Boolean) {
        attachmentAdapter.setEditMode(editMode)
        if (attachmentAdapter.isEditMode()) {
            btnEdit.setText(R.string.zm_btn_done)
            gpAddAttachment.isVisible = false
        } else {
            btnEdit.setText(R.string.zm_btn_edit)
            gpAddAttachment.isVisible = true
        }
    }

    private fun hideEditMode() {
        updateEditMode(false)
    }

    private fun handleMenuItem(item: AttachmentMenuItem) {
        when (item.action) {
            AttachmentMenuItem.ACTION_ATTACH_FILE -> {
                checkPermissionAndSelect()
            }
        }
    }

    /**
     * When permission must be requested first, the picker opens later from
     * handleRequestPermissionResult instead.
     */
    private fun checkPermissionAndSelect() {
        if (hasStoragePermission()) {
            selectAttachment()
        }
    }

    /**
     * On Android Q and later, the method reports the permission as granted without asking. On
     * earlier versions, if the permission is not yet granted, it starts the request and returns
     * false; the answer arrives in onRequestPermissionsResult.
     */
    private fun hasStoragePermission(): Boolean {
        if (ZmOsUtils.isAtLeastQ()) {
            return true
        }
        if (ZmPermissionUIUtils.isStoragePermissionGranted(this)) {
            return true
        }
        zm_requestPermissions(arrayOf("android.permission.READ_EXTERNAL_STORAGE"), REQUEST_CODE_PERMISSION)
        return false
    }

    /**
     * Replaces any open picker. Choosing a row hands the item to the view model, whose
     * selectedSenderNumber update reaches onSenderNumberSelected. The dialog is stored in the
     * field even when the activity is finishing and the dialog was never shown.
     */
    private fun showSenderNumberDialog(senderNumbers: List<SenderNumberItem>) {
        dismissSenderDialog()

        val activity: Activity = activity ?: return
        val builder = SenderNumberDialog(activity).apply {
            setTitle(R.string.zm_pbx_fax_new_fax_sender_number_dialog_title_644913)

            val adapter = SmsSenderNumberListAdapter(activity).apply {
                setList(senderNumbers)
            }
            setAdapter(adapter)
            setOnItemClickListener { parent, _, position, _ ->
                val item = parent.getItemAtPosition(position) as? SenderNumberItem
                if (item != null) {
                    viewModel.selectSenderNumber(item)
                }
                dismiss()
            }
        }
        if (!activity.isFinishing) {
            builder.show()
        }
        senderNumberDialog = builder
    }

    /**
     * Clears the field in every case, so a second call does nothing.
     */
    private fun dismissSenderDialog() {
        if (senderNumberDialog?.isShowing == true) {
            senderNumberDialog?.dismiss()
        }
        senderNumberDialog = null
    }

    private fun updateDirectoryVisibility() {
        // The directory is visible exactly when it has results.
        directoryListView.isVisible = directoryListView.hasData()
    }

    // endregion

    // region UI

    private fun createSenderSelectView(): View {
        // Header text for the attach menu: the file-count limit and the total size limit formatted
        // for display.
        val viewBinding = PbxFaxSelectPromptBinding.inflate(layoutInflater)
        viewBinding.txtPromptMsg.text = getString(
            R.string.zm_pbx_fax_new_fax_select_prompt_msg_644913,
            viewModel.limitFileQuantity.toString(),
            FileSizeUtils.formatFileSize(context, viewModel.limitFileSize)
        )

        return viewBinding.root
    }

    /**
     * Dismisses any previous failure dialog first, so only one is ever open. Nothing is shown when
     * the fragment has no activity.
     */
    private fun showFailureDialog(message: String) {
        val activity = ((activity ?: return))
        failDialog?.dismiss()

        val dlgBuilder = ZMAlertDialog.Builder(activity)
            .setCancelable(true)
            .setTitle(R.string.zm_pbx_fax_new_fax_failed_dialog_title_644913)
            .setMessage(message)
            .setPositiveButton(R.string.zm_btn_ok, null)
            .setOnDismissListener(DialogInterface.OnDismissListener {
                failDialog = null
            })
        val dlg = dlgBuilder.create()
        dlg.show()

        failDialog = dlg
    }

    private fun showAttachmentsDescription() {
        updateAttachmentsDesc()
    }

    /**
     * Limits text shown under the attachments; skipped when the fragment is detached.
     */
    private fun updateAttachmentsDesc() {
        val context = context ?: return
        val message = getString(
            R.string.zm_pbx_fax_new_fax_max_file_size_644913,
            viewModel.limitFileQuantity,
            FileSizeUtils.formatFileSize(context, viewModel.limitFileSize)
        )
        tvAttachmentsDesc.text = message
    }

    // endregion

    // region Recipients

    private fun getTypedFilter(): String {
        // Returns the text typed after the last chip, or the whole text when there are no chips.
        // Example: "Ann," is a chip and the field reads "Ann,555", so the filter is "555"; with
        // nothing after the chip, the filter is empty.
        return edtTo.text?.let {
            val spans = it.getSpans(0, it.length, RecipientSpan::class.java)
            var filter = ""
            if (spans.isEmpty()) {
                filter = it.toString()
            } else {
                val lastEnd = it.getSpanEnd(spans.last())
                if (lastEnd < it.length) {
                    filter = it.subSequence(lastEnd, it.length).toString()
                }
            }
            filter
        } ?: ""
    }

    /**
     * Turns leftover typed text into a recipient chip. If the text matches a number already
     * chosen, it is deleted instead. Cutting the last rawInput.length characters removes exactly
     * that text, because getTypedFilter takes it from the end of the field.
     */
    private fun commitTypedRecipient() {
        val editable = edtTo.text ?: return

        val rawInput = getTypedFilter()
        if (StringUtils.isEmptyOrNull(rawInput)) return

        if (!CollectionUtils.isEmpty(selectedContacts)) {
            for (recipient in selectedContacts) {
                if (PhoneNumberUtils.isSameNumber(
                        recipient.phoneNumber,
                        rawInput.trim()
                    )
                ) {
                    editable.replace(
                        editable.length - rawInput.length,
                        editable.length,
                        ""
                    )
                    return
                }
            }
        }

        // Typed numbers are trimmed before the chip is made, so " 555 " becomes "555".
        addRecipient(
            PBXMessageContact(rawInput.trim()),
            true
        )
    }

    private fun handleDirectoryItemClick(
        parent: AdapterView<*>?,
        view: View,
        position: Int,
        id: Long
    ) {
        // Chooses the number to add. It first uses a String tag stored on the row view, then the
        // only external cloud number, then the only number of a phone contact. When there are
        // several candidates, BuddyMenuHelper is shown so the user can choose.
        val item = directoryListView.getDataItem(position)
        if (item is ZmBuddyMetaInfo) {
            // Log click with contact type
            val contactType = if (item.contact == null) {
                "unsaved_contact"
            } else {
                "saved_contact"
            }
            // The contact-type string tells saved and unsaved contacts apart in the tracked event.
            CmmSIPCallManager.getInstance()
                .trackEvent(55, 5, 0, 42, 6, contactType)

            // Handle directory item click
            val tag = if (view.tag is String) view.tag as String else null
            if (!tag.isNullOrEmpty()) {
                addRecipient(
                    PBXMessageContact(
                        tag,
                        item
                    ), true
                )
            } else {
                val buddyExInfo = item.buddyExtendInfo
                if (buddyExInfo is ZmBuddyExtendInfo) {
                    val list: List<String> = buddyExInfo.externalCloudNumbers
                    if (list.size == 1) {
                        addRecipient(
                            PBXMessageContact(
                                list[0],
                                item
                            ), true
                        )
                        return
                    }
                }
                if (item.isFromPhoneContacts) {
                    val phoneNumbers: List<String> =
                        item.contact?.phoneNumberList ?: emptyList()
                    if (phoneNumbers.size == 1) {
                        addRecipient(
                            PBXMessageContact(
                                phoneNumbers[0],
                                item
                            ), true
                        )
                        return
                    }
                }
                BuddyMenuHelper.show(
                    fragmentManagerByType(2),
                    item,
                    1002,
                    true
                )
            }
        }
    }

    private fun fragmentManagerByType(type: Int) = getFragmentManagerByType(type)

    /**
     * With spanWanted true, adds a chip unless one with the same number exists. It first drops any
     * typed text after the last chip, or the whole text when there are no chips, and fills the
     * contact's item by phone-number lookup when it is missing. With false, it removes the chip
     * for that number and shows the cursor again. Numbers are matched with
     * PhoneNumberUtils.isSameNumber.
     */
    private fun addRecipient(contact: PBXMessageContact, spanWanted: Boolean) {
        val editable = edtTo.text ?: return

        val spans = editable.getSpans(0, editable.length, RecipientSpan::class.java)
        val existedSpan: RecipientSpan? =
            spans?.firstOrNull { PhoneNumberUtils.isSameNumber(it.item.phoneNumber, contact.phoneNumber) }

        if (spanWanted) {
            if (existedSpan != null) return
            val spanCount = spans?.size ?: 0
            if (spanCount > 0) {
                val last = spans[spanCount - 1]
                val lastEnd = editable.getSpanEnd(last)
                if (lastEnd < editable.length) {
                    editable.delete(lastEnd, editable.length)
                }
            } else {
                editable.clear()
            }
            if (contact.item == null) {
                contact.item = BuddyDataManager.getInstance().getItemByPhoneNumber(contact.phoneNumber)
            }
            appendRecipientSpan(contact)
        } else {
            if (existedSpan == null) return
            val start = editable.getSpanStart(existedSpan)
            val end = editable.getSpanEnd(existedSpan)
            if (start >= 0 && end >= 0 && end >= start) {
                editable.delete(start, end)
                editable.removeSpan(existedSpan)
            }
            edtTo.isCursorVisible = true
        }
    }

    /**
     * Adds or removes the recipient and moves focus back to the To field. After 300 ms it opens
     * the soft keyboard if the keyboard is still closed.
     */
    override fun onSelectContact(messageContact: PBXMessageContact, spanWanted: Boolean) {
        addRecipient(messageContact, spanWanted)
        edtTo.requestFocus()
        edtTo.postDelayed(
            {
                if (!keyboardDetector.isKeyboardOpen()) {
                    ZmKeyboardUtils.showSoftKeyboard(activity, edtTo)
                }
            },
            300L
        )
    }

    /**
     * Appends the contact's screen name, ellipsized at the end to at most 150 dp of text width,
     * followed by a comma, and covers both with one RecipientSpan. SPAN_EXCLUSIVE_EXCLUSIVE keeps
     * text typed right before or after the chip out of the span. The cursor is then moved past the
     * new chip.
     */
    private fun appendRecipientSpan(contact: PBXMessageContact) {
        val context = context ?: return

        val editable = edtTo.text ?: return

        val number = contact.phoneNumber
        val spanned = RecipientSpan(
            context,
            contact,
            (PhoneNumberUtils.isPhoneNumber(number) || PhoneNumberUtils.isExtension(number))
        )
        val ellipStr = buildString {
            append(
                TextUtils.ellipsize(
                    contact.getScreenName(false),
                    edtTo.paint,
                    DisplayUtils.dip2px(context, 150f).toFloat(),
                    TextUtils.TruncateAt.END
                )
            )
            append(',')
        }

        val start = editable.length
        val spanLength = ellipStr.length
        val end = start + spanLength
        editable.append(ellipStr)
        editable.setSpan(spanned, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        edtTo.setSelection(end)
        edtTo.isCursorVisible = true
    }

    /**
     * Hiding the directory also commits whatever was typed as a recipient and refreshes
     * selectedContacts.
     */
    private fun closeDirectory() {
        directoryListView.visibility = View.GONE
        commitTypedRecipient()
        syncRecipients()
    }

    // Moves any text typed between recipient chips to the end, after the last chip
    private fun reformatRecipients() {
        val editable = edtTo.text ?: return

        val spans = StringUtils.getSpans(editable, RecipientSpan::class.java)
        if (spans.isNullOrEmpty()) return

        var changed = false
        val spannable = SpannableStringBuilder(editable)
        // Example: text "ab", then chip A, then chip B. For i = 0 the gap before A is "ab", so it
        // is cut and reinserted after B, leaving A B "ab". For i > 0 the gap is the text between
        // the previous chip's end and this chip's start. Positions are read from a
        // SpannableStringBuilder copy that holds the same spans, and setText runs only when
        // something moved, so the watcher pass this triggers finds nothing to move.
        for (i in spans.indices) {
            val start = spannable.getSpanStart(spans[i])
            val end = if (i == 0) 0 else spannable.getSpanEnd(spans[i - 1])
            if (start == end) {
                continue
            }
            val displayText = spannable.subSequence(end, start)
            spannable.replace(end, start, "")

            val lastEnd = spannable.getSpanEnd(spans[spans.size - 1])
            spannable.replace(lastEnd, lastEnd, displayText)
            changed = true
        }

        if (changed) {
            edtTo.setText(spannable)
            edtTo.setSelection(spannable.length)
        }
    }

    /**
     * Rebuilds the recipient list from the chips. A change of order alone does not count: if the
     * size is the same and every new number is already present, the old list is kept. Example:
     * chips 111 and 222 reordered to 222 and 111 leave selectedContacts untouched.
     */
    private fun syncRecipients() {
        val editable = edtTo.text
        if (editable == null || editable.isEmpty()) {
            selectedContacts.clear()
            updateSendButton()
            return
        }

        val newRecipients = arrayListOf<SelectedRecipient>()
        StringUtils.getSpans(editable, RecipientSpan::class.java)?.forEach {
            newRecipients.add(
                SelectedRecipient(
                    it.item.phoneNumber,
                    it.item.screenName,
                    it.item.jid
                )
            )
        }

        // Numbers are compared here with plain string equality, not with PhoneNumberUtils.
        val changed = selectedContacts.size != newRecipients.size ||
                newRecipients.any { recipient ->
                    selectedContacts.none { it.phoneNumber == recipient.phoneNumber }
                }

        if (!changed) {
            return
        }

        selectedContacts.clear()
        selectedContacts.addAll(newRecipients)
        updateSendButton()
    }

    /**
     * Send needs at least one recipient, at least one attachment and a chosen sender number.
     */
    private fun updateSendButton() {
        btnSend.isEnabled = selectedContacts.isNotEmpty() &&
                attachments.isNotEmpty() &&
                viewModel.selectedSenderNumber.value != null
    }

    // endregion

    // region Attachments

    private fun openDocumentPicker() {
        // Opens the system document picker limited to openable PDF documents; the request code
        // 1010 must match the check in onActivityResult.
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "application/pdf"
        }
        ActivityLauncher.startActivityForResult(
            this,
            intent,
            1010
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The count limit is checked again before adding. The picked file must then pass
        // conversion in getAttachmentFromUri and the size rules in isValidFileSize. Conversion
        // failures are only logged, while size failures show a dialog.
        if (requestCode == 1010 && resultCode == Activity.RESULT_OK && data != null) {
            if (attachments.size >= viewModel.limitFileQuantity) {
                val errMsg =
                    "[onActivityResult] Exceeded the maximum quantity(${viewModel.limitFileQuantity})."
                Logger.error(TAG, errMsg)
                showFailureDialog(
                    getString(R.string.zm_pbx_fax_new_fax_over_file_count_msg_644913,
                        viewModel.limitFileQuantity)
                )
                return
            }
            val attachment = getAttachmentFromUri(data.data)
            if (attachment != null) {
                if (isValidFileSize(attachment.fileSize)) {
                    addAttachment(attachment)
                } else if (attachment.filePath != attachment.rawPath) {
                    File(attachment.filePath).delete()
                }
            }
        }
    }

    private fun selectAttachment() {
        // Refuses to open the picker once the count limit is reached, e.g. with a limit of 5 and 5
        // files already attached.
        if (attachments.size >= viewModel.limitFileQuantity) {
            val errMsg =
                "[selectAttachment] Exceeded the maximum quantity(${viewModel.limitFileQuantity})."
            Logger.error(TAG, errMsg)
            showFailureDialog(
                getString(
                    R.string.zm_pbx_fax_new_fax_over_file_count_msg_644913,
                    viewModel.limitFileQuantity
                )
            )
            return
        }
        openDocumentPicker()
    }

    private fun addAttachment(attachment: AttachmentItem) {
        Logger.info(TAG, "[addAttachment] attachment: $attachment")
        attachments.add(attachment)
        // Refreshes the whole list, shows the attachments group and re-evaluates Send.
        attachmentAdapter.notifyDataSetChanged()
        gpAttachments.isVisible = attachments.isNotEmpty()
        updateSendButton()
    }

    /**
     * When the last file is removed, the group is hidden, edit mode ends and Send is disabled.
     * Otherwise Send is left as is, because it only needs a non-empty list.
     */
    private fun removeAttachment(attachment: AttachmentItem) {
        val index = attachments.indexOf(attachment)
        if (index < 0) return
        attachments.removeAt(index)
        attachmentAdapter.notifyItemRemoved(index)
        if (attachments.isEmpty()) {
            gpAttachments.isVisible = false
            hideEditMode()
            updateSendButton()
        }
    }

    /**
     * Builds an attachment from a picker URI or returns null. The URI string identifies the file,
     * so the same file is refused twice. A content URI gets persistable read permission, must have
     * a supported extension, and is copied to a new local file, which becomes the filePath. Any
     * other URI is treated as a file path and used as both raw path and file path.
     */
    private fun getAttachmentFromUri(uri: Uri?): AttachmentItem? {
        if (uri == null) {
            Logger.error(TAG, "[getUniqueAttachmentItemFromUri] file uri is null.")
            return null
        }
        val context = context?: return null

        val rawPath = uri.toString()

        val existed = attachments.find { rawPath == it.rawPath }
        if (existed != null) {
            val errMsg =
                "[getUniqueAttachmentItemFromUri] this file have been selected, rawPath: $rawPath"
            Logger.error(TAG, errMsg)
            return null
        }

        return if (rawPath.startsWith("content://")) {
            requireActivity().contentResolver.takePersistableUriPermission(
                uri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
            val fileInfo = ZmMimeTypeUtils.getFileInfo(context, uri)
            if (fileInfo != null) {
                if (!isSupportedFileType(fileInfo.ext)) {
                    val errMsg =
                        "[getUniqueAttachmentItemFromUri] invalid file type, type: ${fileInfo.ext}"
                    Logger.error(TAG, errMsg)
                    return null
                }
                val dstPath = FileNameUtils.generateNonexistentFile(
                    context,
                    null,
                    fileInfo.displayName,
                    fileInfo.ext
                )
                if (FileCopyUtils.copyFileFromUri(
                        context,
                        uri,
                        dstPath
                    )
                ) {
                    AttachmentItem(
                        rawPath,
                        dstPath,
                        fileInfo.fileName,
                        fileInfo.fileSize
                    )
                } else {
                    Logger.error(TAG, "[getUniqueAttachmentItemFromUri] copyFileFromUri failed!")
                    null
                }
            } else {
                val errMsg =
                    "[getUniqueAttachmentItemFromUri] cannot create file info from content uri. rawPath: $rawPath"
                Logger.error(TAG, errMsg)
                null
            }
        } else {
            val file = File(rawPath)
            // A name without an extension yields no attachment.
            val ext = FileNameUtils.getFileExtension(file.name) ?: return null
            if (isSupportedFileType(ext)) {
                val fileName = file.name
                val fileSize = file.length()

                AttachmentItem(
                    rawPath,
                    rawPath,
                    fileName,
                    fileSize
                )
            } else {
                val errMsg =
                    "only support these file types $ALLOWED_EXTENSIONS. rawPath: $rawPath"
                Logger.error(TAG, errMsg)
                null
            }
        }
    }

    private fun openAttachment(attachment: AttachmentItem) {
        PBXFaxAttachmentPreviewFragment.show(
            this,
            attachment.filePath,
            attachment.fileName
        )
    }

    private fun isSupportedFileType(ext: String): Boolean {
        return ALLOWED_EXTENSIONS.contains(ext)
    }

    /**
     * Rejects empty files and files that would push the total past the size limit, and shows a
     * failure dialog in either case. Example: with a 20 MB limit and 15 MB already attached, a 6
     * MB file gives 21 MB and is rejected, while a 5 MB file gives exactly 20 MB and is accepted.
     */
    private fun isValidFileSize(fileSize: Long): Boolean {
        if (fileSize <= 0) {
            Logger.error(TAG, "[isValidFileSize] empty file!")
            val message = getString(R.string.zm_pbx_fax_new_fax_empty_file_msg_644913)
            showFailureDialog(message)
            return false
        }

        val totalFileSize = totalAttachmentSize()
        if (totalFileSize + fileSize > viewModel.limitFileSize) {
            val errMsg =
                "[isValidFileSize] Exceeded the maximum total file size, file size: $fileSize, current total size: $totalFileSize"
            Logger.error(TAG, errMsg)
            val message = getString(
                R.string.zm_pbx_fax_new_fax_over_file_size_msg_644913,
                FileSizeUtils.formatFileSize(requireContext(), viewModel.limitFileSize)
            )
            showFailureDialog(message)
            return false
        }

        return true
    }

    /**
     * Sum of the sizes recorded when each file was added.
     */
    private fun totalAttachmentSize(): Long {
        var size: Long = 0
        attachments.forEach {
            size += it.fileSize
        }
        return size
    }

    /**
     * Swaps the two entries; out-of-range or equal positions leave the list unchanged.
     */
    private fun moveAttachment(fromPosition: Int, toPosition: Int) {
        if (fromPosition < 0 || fromPosition > attachments.size ||
            toPosition < 0 || toPosition > attachments.size) {
                return
        }
        if (fromPosition == toPosition) return
        Collections.swap(attachments, fromPosition, toPosition)
    }

    /**
     * Reordering is refused when there is one file or none. The list is swapped before
     * notifyItemMoved so the adapter sees the new order.
     */
    private fun onAttachmentMoved(
        source: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        val fromPosition = source.bindingAdapterPosition
        val toPosition = target.bindingAdapterPosition
        if (attachments.size <= 1) {
            return false
        }
        moveAttachment(fromPosition, toPosition)
        attachmentAdapter.notifyItemMoved(fromPosition, toPosition)
        return true
    }

    /**
     * Attach-menu entry whose icon and label come from its action code; an unknown action gets -1
     * as its icon and a null label.
     */
    private class AttachmentMenuItem(action: Int) : BaseMenuItem(action, null, true) {

        companion object {
            const val ACTION_ATTACH_FILE = 0
        }

        init {
            setIconRes(iconResFor(action))
            setLabel(labelFor(action))
        }

        @DrawableRes
        fun iconResFor(action: Int): Int {
            return when (action) {
                ACTION_ATTACH_FILE -> R.drawable.zm_pbx_fax_attachment_link_icon
                else -> -1
            }
        }

        fun labelFor(action: Int): String? {
            return when (action) {
                ACTION_ATTACH_FILE -> VideoBoxApplication.getNonNullInstance().getString(R.string.zm_pbx_fax_new_fax_select_prompt_attach_files_644913)
                else -> null
            }
        }
    }

    // endregion

    // region Keyboard

    override fun onKeyboardClosed() {

    }

    /**
     * Opening the keyboard needs no action here.
     */
    override fun onKeyboardOpen() {

    }

    /**
     * Reports touches on the tip layer as not handled.
     */
    override fun onTipLayerTouched(): Boolean {
        return false
    }

    /**
     * Search requests are not handled here.
     */
    override fun onSearchRequested(): Boolean {
        return false
    }

    // endregion
}
