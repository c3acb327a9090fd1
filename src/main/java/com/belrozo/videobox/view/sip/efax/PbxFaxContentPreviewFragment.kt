/*
 * Shows one fax's PDF full-screen and lets the user download it, cancel the download, or act on
 * the fax. onCreateView reads the fax id and auto-download flag from the arguments and binds the
 * views. onViewCreated then loads the fax, refreshes the screen and registers the transfer
 * listener, and onDestroy removes that listener and cancels any download still running. The
 * download UI moves between idle, in-progress and failed states through the show* methods, each of
 * which sets the downloading flag. Menu actions either act in place (copy number, open profile) or
 * finish with an Intent that carries the fax id and an action code.
 */
package com.belrozo.videobox.view.sip.efax

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.belrozo.videobox.AddrBookItemDetailsActivity
import com.belrozo.videobox.SimpleActivity
import com.belrozo.videobox.pdf.PDFView
import com.belrozo.videobox.sip.efax.IPBXFaxEventSinkUI
import java.lang.ref.WeakReference
import us.zoom.libtools.utils.ZmMimeTypeUtils
import us.zoom.proguard.FileSizeUtils
import us.zoom.proguard.DisplayUtils
import us.zoom.proguard.Logger
import us.zoom.proguard.StringUtils
import us.zoom.proguard.ToastUtils
import us.zoom.proguard.PbxFaxManager
import us.zoom.proguard.ContextMenuDialog
import us.zoom.proguard.ContextMenuListAdapter
import us.zoom.proguard.ConfirmDialogListener
import us.zoom.proguard.ContextMenuItem
import us.zoom.proguard.PbxFaxBaseItem
import us.zoom.proguard.PbxFaxItem
import us.zoom.proguard.PbxFaxContentPreviewBinding
import us.zoom.proguard.DialogUtils
import us.zoom.proguard.ContextMenuTitleViewHelper
import us.zoom.proguard.ChatAppUtils
import us.zoom.proguard.MessengerInstance
import us.zoom.uicommon.fragment.BaseFragment
import us.zoom.videomeetings.R

class PbxFaxContentPreviewFragment : BaseFragment(), View.OnClickListener {

    companion object {

        private const val LOG_TAG = "PBXFaxContentPreviewFragment"

        const val REQUEST_CODE = 2000

        const val ARG_FAX_ID = "arg_fax_id"

        const val ARG_AUTO_DOWNLOAD = "arg_auto_download"

        const val ARG_FAX_ACTION = "arg_fax_action"

        /**
         * Opens this fragment inside SimpleActivity for a result, using REQUEST_CODE. A null faxId
         * is still stored in the arguments; onCreateView then finishes the fragment.
         */
        @JvmStatic
        fun launch(fragment: Fragment, faxId: String?, autoDownload: Boolean) {
            val args = Bundle().apply {
                putString(ARG_FAX_ID, faxId)
                putBoolean(ARG_AUTO_DOWNLOAD, autoDownload)
            }
            SimpleActivity.show(
                fragment,
                PbxFaxContentPreviewFragment::class.java.name,
                args,
                REQUEST_CODE
            )
        }
    }

    private lateinit var titleBarLayout : View

    private lateinit var panelFileProgress : View

    private lateinit var btnBack: ImageButton

    private lateinit var btnMore: ImageButton

    private lateinit var pdfView: PDFView

    private lateinit var tvDisplayName: TextView

    private lateinit var tvFileTranslateSpeed: TextView

    private lateinit var tvDownloadFailed: TextView

    private lateinit var fileProgressBar: ProgressBar

    private lateinit var btnDownload: Button

    /**
     * Held weakly, so this field alone does not keep the dialog reachable.
     * dismissContextMenuDialog clears it before each new menu is built.
     */
    private var contextMenuRef : WeakReference<ContextMenuDialog>? = null

    /**
     * Read from ARG_AUTO_DOWNLOAD. refreshDetails uses it to start one automatic download of an
     * incoming fax, then clears it so later refreshes do not start another.
     */
    private var autoSetResult = false

    /**
     * fax id
     */
    private lateinit var faxId : String

    /**
     * fax
     */
    private var fax : PbxFaxBaseItem? = null

    /**
     * if the fax PDF has been loaded into the viewer
     */
    private var pdfLoaded = false

    /**
     * if it is downloading
     */
    private var downloading = false

    /**
     * the download task token
     */
    private var downloadToken : String? = null

    private val downloadListener = object : IPBXFaxEventSinkUI.EmptyFaxEventListener() {
        override fun OnFileTransferProgress(
            id: String?,
            ratio: Int,
            completeSize: Long,
            bitPerSecond: Long
        ) {
            // A non-null id that differs from faxId makes loadFax switch faxId and fax to that id.
            // A null id keeps the current fax.
            if (!StringUtils.isSameString(faxId, id) && id != null) {
                loadFax(id)
            }
            val completeStr = FileSizeUtils.toFileSizeString(activity, completeSize)
            val bitPerSecondStr = FileSizeUtils.toFileSizeString(activity, bitPerSecond)
            tvFileTranslateSpeed.text =
                getString(R.string.zm_pbx_fax_file_transmit_speed_644913, completeStr, bitPerSecondStr)
            // ratio goes to the progress bar unchanged. Both byte counts above pass through the
            // same file-size formatter.
            fileProgressBar.progress = ratio
            Logger.info(LOG_TAG, "[OnFileTransferProgress] ratio: $ratio, completeSize: $completeSize, bitPerSecond: $bitPerSecond")
        }

        override fun OnFileTransferDownloaded(id: String?, ratio: Int) {
            // loadFax ignores a null id, so in that case refreshDetails works on the fax already
            // loaded. It loads the PDF only if the file info reports the file as downloaded.
            loadFax(id)
            refreshDetails()
        }

        override fun OnFileTransferDownloadTimeout(id: String?) {
            if (!StringUtils.isSameString(faxId, id) && id != null) {
                loadFax(id)
            }
            // A timeout takes the same failed state as a download that could not start.
            showDownloadFailed()
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // With no arguments bundle, faxId stays uninitialized and autoSetResult stays false. With
        // a null id, finishFragment runs but the view is still inflated. In both cases
        // onViewCreated returns early.
        arguments?.let {
            val id = it.getString(ARG_FAX_ID)
            if (id == null) {
                finishFragment(true)
            } else {
                faxId = id
            }
            autoSetResult = it.getBoolean(ARG_AUTO_DOWNLOAD)
        }
        val viewBinding = PbxFaxContentPreviewBinding.inflate(inflater, container, false)
        titleBarLayout = viewBinding.imgLayoutTitleBar
        panelFileProgress = viewBinding.panelFileProgress
        btnBack = viewBinding.btnBack
        btnMore = viewBinding.btnMoreOption
        tvDisplayName = viewBinding.tvDisplayName
        tvFileTranslateSpeed = viewBinding.txtFileTranslateSpeed
        tvDownloadFailed = viewBinding.txtDownloadFail
        fileProgressBar = viewBinding.fileProgressBar
        btnDownload = viewBinding.btnDownload
        btnBack.setOnClickListener(this)
        btnMore.setOnClickListener(this)
        btnDownload.setOnClickListener(this)

        pdfView = viewBinding.pdfView

        return viewBinding.root
    }

    /**
     * A null token from downloadFaxFile counts as a failed start. Otherwise the token is kept so
     * cancelDownload can target this task.
     */
    private fun startDownload(id: String?) {
        downloadToken = PbxFaxManager.downloadFaxFile(id)
        if (downloadToken == null) {
            showDownloadFailed()
        } else {
            showDownloadInProgress()
        }
    }

    /**
     * If downloading is still true, the download is cancelled using the token saved by
     * startDownload.
     */
    override fun onDestroy() {
        super.onDestroy()
        pdfView.release()
        IPBXFaxEventSinkUI.getInstance().removeListener(downloadListener)
        if (downloading) {
            PbxFaxManager.cancelDownload(downloadToken, listOf(faxId))
        }
    }

    override fun onResume() {
        super.onResume()
        // Converts 40dp to pixels for the current display density and applies it again on every
        // resume.
        pdfView.setSeekBarBottomPadding((DisplayUtils.dpToPx(activity, 40F)))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Skips loading and listener registration when faxId was never set, either because
        // arguments were missing or the id was null.
        if (!::faxId.isInitialized) return
        pdfView.setEnableClickAutoHideSeekBar(true)
        loadFax(faxId)
        refreshDetails()
        // Registered here and removed in onDestroy.
        IPBXFaxEventSinkUI.getInstance().addListener(downloadListener)
    }

    /**
     * Updates faxId for any non-null id. fax is replaced only when PbxFaxManager returns at least
     * one match; otherwise the previous fax object stays.
     */
    private fun loadFax(id: String?) {
        if (id != null) {
            faxId = id
            val faxList = PbxFaxManager.getFaxesByIds(listOf(id))
            if (faxList.isNotEmpty()) {
                fax = faxList[0]
            }
        }
    }

    /**
     * Opens the file at most once; after a successful open, pdfLoaded makes later calls return
     * early. If openFile returns false or throws, pdfLoaded stays false and the next refresh tries
     * again.
     */
    private fun loadPdf(path: String?) {
        if (StringUtils.isEmptyOrNull(path)) return
        if (pdfLoaded) return
        try {
            pdfLoaded = pdfView.openFile(path, null)
        } catch (e: Exception) {
            Logger.error(LOG_TAG, "loadPDF failed!", e)
        }
    }

    /**
     * While downloading, this cancels and returns to idle only if cancelDownload reports success.
     * Otherwise it starts a new download, which also serves as the retry after a failure.
     */
    private fun toggleDownload() {
        if (downloading) {
            // cancel
            val cancelled = PbxFaxManager.cancelDownload(downloadToken, listOf(faxId))
            if (cancelled) {
                showIdleState()
            }
            Logger.info(LOG_TAG, "cancelDownload: $cancelled")
        } else {
            // download
            startDownload(faxId)
        }
    }

    private fun copyNumber() {
        val ctx = context!!
        ToastUtils.show(ctx.getString(R.string.zm_sip_copy_number_toast_85339), Toast.LENGTH_SHORT)
        ZmMimeTypeUtils.copyText(context, fax?.getPhoneNumber())
    }

    private fun showDeleteConfirm() {
        val title = getString(R.string.zm_pbx_fax_delete_dialog_title_644913)
        val content = getString(R.string.zm_pbx_fax_delete_dialog_content_644913)
        val positiveText = getString(R.string.zm_btn_delete)
        val negativeText = getString(R.string.zm_btn_cancel)
        DialogUtils.showConfirmDialog(
            requireContext(),
            title,
            content,
            positiveText,
            negativeText,
            object : ConfirmDialogListener {
                // Confirming does not delete here. It finishes with RESULT_OK, the fax id and
                // action 5, leaving the deletion to whoever handles the result.
                override fun onPositiveClick() {
                    val data = Intent()
                    data.putExtra(ARG_FAX_ID, faxId)
                    data.putExtra(ARG_FAX_ACTION, 5)
                    finishFragment(Activity.RESULT_OK, data)
                }
            })
    }

    /**
     * Deletes in place through PbxFaxManager, unlike showDeleteConfirm, which returns the request
     * as a result. Does nothing when fax is null.
     */
    private fun deleteFax() {
        fax?.let {
            PbxFaxManager.deleteFax(it.id, false)
        }
    }

    private fun resendFax() {
        val data = Intent()
        data.putExtra(ARG_FAX_ID, faxId)
        // Action 2 is the same code as the Resend menu item built in showMoreMenu.
        data.putExtra(ARG_FAX_ACTION, 2)
        finishFragment(Activity.RESULT_OK, data)
    }

    private fun openContactProfile() {
        // 106 is the request code for the profile screen. A null contact info is passed through as
        // is.
        AddrBookItemDetailsActivity.show(this, fax?.getContactInfo(), 106)
    }

    override fun onClick(v: View?) {
        // Matches the clicked view by equality against the three bound buttons; any other view is
        // ignored.
        when(v) {
            btnBack -> finishFragment(true)
            btnMore -> showMoreMenu()
            btnDownload -> toggleDownload()
        }
    }

    /**
     * The display name is set for any fax, but the rest runs only for PbxFaxItem. An incoming fax
     * that is neither downloading nor downloaded, with autoSetResult true, starts one download and
     * returns. Otherwise a downloaded file's path loads the PDF and hides the progress panel, and
     * a missing path shows the idle state.
     */
    private fun refreshDetails() {
        tvDisplayName.text = fax?.getDisplayName()
        if (fax !is PbxFaxItem) {
            return
        }
        val faxItem = fax as PbxFaxItem
        if (!faxItem.getFileInfo().isDownloading() && !faxItem.getFileInfo().isDownloaded() && faxItem.isIncoming() && autoSetResult) {
            // auto download
            startDownload(fax?.id)
            autoSetResult = false
            return
        }
        // The path is used only when isDownloaded is true, so a file not marked as downloaded is
        // treated as having no path.
        val path = if (faxItem.getFileInfo().isDownloaded()) faxItem.getFileInfo().getFilePath() else null
        if (path.isNullOrEmpty()) {
            // not downloaded
            showIdleState()
        } else {
            // downloaded
            loadPdf(path)
            pdfView.visibility = View.VISIBLE
            panelFileProgress.visibility = View.GONE
            // Cleared here because this branch does not go through any show* method, which would
            // otherwise set the flag.
            downloading = false
        }
    }

    private fun dismissContextMenuDialog() {
        contextMenuRef?.get()?.dismiss()
        contextMenuRef = null
    }

    /**
     * Returns early when the fragment is detached, when no fax is loaded, or when the fax is not a
     * PbxFaxItem. Menu codes match handleMenuAction: 2 resend (added only when the status equals
     * FAILED), 3 copy number, 5 delete via confirmation, 6 view profile.
     */
    private fun showMoreMenu() {
        if (!isAdded) return
        dismissContextMenuDialog()
        val current = fax ?: return
        if (current !is PbxFaxItem) return
        val adapter = FaxMenuAdapter(context)
        val items = arrayListOf<ContextMenuItem>()
        if (current.getStatus() == PBXFaxStatusType.FAILED.value) {
            items.add(ContextMenuItem(2, resources.getString(R.string.zm_msg_resend_70707)))
        }
        items.add(ContextMenuItem(3, resources.getString(R.string.zm_sip_copy_number_85339)))
        items.add(ContextMenuItem(5, resources.getString(R.string.zm_btn_delete)))
        items.add(ContextMenuItem(6, resources.getString(R.string.zm_sip_view_profile_94136)))

        adapter.addAll(items)

        val customView = ContextMenuTitleViewHelper.createTitleView(context, listOf(current.getPhoneNumber()), current.getDisplayName())
        val dialog = ContextMenuDialog.builder(context!!)
            .setAdapter(adapter) { _, which -> adapter.getItem(which)?.let { handleMenuAction(it) } }
            .setTitleView(customView)
            .build()
        dialog.show(parentFragmentManager)
        contextMenuRef = WeakReference(dialog)
    }

    private fun handleMenuAction(item: ContextMenuItem) {
        // Codes are the ContextMenuItem actions built in showMoreMenu; an unmatched code does
        // nothing.
        when(item.action) {
            5 -> showDeleteConfirm()
            3 -> copyNumber()
            2 -> resendFax()
            6 -> openContactProfile()
            4 -> deleteFax()
        }
    }

    /**
     * The failed state keeps the progress panel showing and sets the button to the retry string.
     * Because downloading becomes false, the next button press starts a new download.
     */
    private fun showDownloadFailed() {
        tvDownloadFailed.visibility = View.VISIBLE
        tvFileTranslateSpeed.visibility = View.GONE
        fileProgressBar.visibility = View.GONE
        btnDownload.text = getString(R.string.zm_btn_retry)
        downloading = false
    }

    private fun showIdleState() {
        // INVISIBLE rather than GONE keeps the PDF view's layout space while the progress panel is
        // shown.
        pdfView.visibility = View.INVISIBLE
        panelFileProgress.visibility = View.VISIBLE
        tvFileTranslateSpeed.visibility = View.INVISIBLE
        fileProgressBar.visibility = View.INVISIBLE
        btnDownload.text = getString(R.string.zm_btn_download)
        downloading = false
    }

    private fun showDownloadInProgress() {
        tvFileTranslateSpeed.visibility = View.VISIBLE
        fileProgressBar.visibility = View.VISIBLE
        tvDownloadFailed.visibility = View.GONE
        btnDownload.text = getString(R.string.zm_btn_cancel)
        downloading = true
        // Resets the speed text to a zero size and "0" until the first progress callback arrives.
        val completeStr = FileSizeUtils.toFileSizeString(context, 0)
        tvFileTranslateSpeed.text =
            resources.getString(R.string.zm_pbx_fax_file_transmit_speed_644913, completeStr, "0")
    }

    /**
     * Menu adapter for the more-options dialog. Its only addition is the shortcut picture lookup,
     * handed to ChatAppUtils together with the messenger instance.
     */
    private class FaxMenuAdapter(context: Context?) : ContextMenuListAdapter<ContextMenuItem>(context) {
        override fun getChatAppShortCutPicture(chatAppInfo: Any?): String {
            return ChatAppUtils.getChatAppShortCutPicture(MessengerInstance.getInstance(), chatAppInfo)
        }
    }
}
