package com.belrozo.videobox.view.sip.efax

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.belrozo.videobox.AddrBookItemDetailsActivity
import com.belrozo.videobox.ptapp.PhoneProtos
import com.belrozo.videobox.sip.server.CmmSIPCallManager
import com.belrozo.videobox.sip.server.SIPCallEventListenerUI
import com.belrozo.videobox.view.sip.ContextMenuAdapter
import com.belrozo.videobox.view.sip.efax.newfax.PBXFaxNewFaxFragment
import java.lang.ref.WeakReference
import us.zoom.annotation.ZmRoute
import us.zoom.bridge.core.interfaces.service.PathReplaceInterceptorRegisterService
import us.zoom.libtools.utils.ZmMimeTypeUtils
import us.zoom.module.api.navigation.ExportablePageEnum
import us.zoom.proguard.ConfirmDialogHelper
import us.zoom.proguard.ConfirmDialogListener
import us.zoom.proguard.ContextMenuDialog
import us.zoom.proguard.ContextMenuHeaderHelper
import us.zoom.proguard.ContextMenuItem
import us.zoom.proguard.EventValue
import us.zoom.proguard.FaxActionHelper
import us.zoom.proguard.FaxListItem
import us.zoom.proguard.MessengerHolder
import us.zoom.proguard.Logger
import us.zoom.proguard.PathReplaceInterceptor
import us.zoom.proguard.PbxFaxHistoryBinding
import us.zoom.proguard.PbxFeatureUtils
import us.zoom.proguard.PBXFaxDraftItem
import us.zoom.proguard.PBXFaxItem
import us.zoom.proguard.ToastUtils
import us.zoom.uicommon.fragment.BaseFragment
import us.zoom.videomeetings.R
import us.zoom.zmsg.ptapp.trigger.ZMBuddySyncInstance

@ZmRoute(path = "/videbox/fragment/faxHistory")
class PBXFaxHistoryFragment : BaseFragment(), View.OnClickListener, FaxPreviewAdapter.FaxItemListener,
    PathReplaceInterceptorRegisterService {
    private lateinit var btnBack: ImageButton
    private lateinit var listView: RecyclerView
    private lateinit var tvFilter: TextView
    private lateinit var ivNewFax: ImageButton
    private lateinit var refreshLayout: SwipeRefreshLayout
    private val viewModel: PBXFaxHistoryViewModel by viewModels()
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var adapter: FaxPreviewAdapter
    private var moreMenuDialog: WeakReference<ContextMenuDialog>? = null
    private var scrollState = RecyclerView.SCROLL_STATE_IDLE

    private val mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                MSG_CHECK_DISPLAY_NAME -> doCheckAdapterVisibleDatasetDisplayName()
                MSG_PULL_DOWN_TO_REFRESH -> doPullDownToRefresh()
                else -> {}
            }
        }
    }

    private fun checkAdapterVisibleDatasetDisplayName(delay: Long) {
        if (scrollState != RecyclerView.SCROLL_STATE_IDLE) {
            return
        }
        if (adapter.getItemCount() <= 0) {
            return
        }
        if (mHandler.hasMessages(MSG_CHECK_DISPLAY_NAME)) {
            return
        }
        mHandler.sendEmptyMessageDelayed(MSG_CHECK_DISPLAY_NAME, delay)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.onEvent = null
        SIPCallEventListenerUI.getInstance()
            .removeListener(sipCallEventListener)
        MessengerHolder.getInstance().getBuddySyncInstance().removeListener(buddyListListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        tvFilter.setOnClickListener(this)
        ivNewFax.setOnClickListener(this)
        val context = requireContext()
        adapter = FaxPreviewAdapter(context, viewModel)
        layoutManager = LinearLayoutManager(context)
        listView.adapter = adapter
        listView.layoutManager = layoutManager
        listView.addOnScrollListener(onScrollListener)
        listView.itemAnimator = null
        btnBack.setOnClickListener  {
            finishFragment(true)
        }
        adapter.setListener(this)
        refreshLayout.setOnRefreshListener {
            this@PBXFaxHistoryFragment.doPullDownToRefresh()
        }
        initViewModel()

        SIPCallEventListenerUI.getInstance().addListener(sipCallEventListener)
        MessengerHolder.getInstance().getBuddySyncInstance().addListener(buddyListListener)
        mHandler.sendEmptyMessageDelayed(MSG_PULL_DOWN_TO_REFRESH, PULL_DOWN_TO_REFRESH_DELAY)
    }

    private fun clearDisplaySearchNameOnBuddyListUpdated() {
        Logger.error(TAG, "[clearDisplaySearchNameOnBuddyListUpdated]")
        if (viewModel.cancelSelectedItems()) {
            checkAdapterVisibleDatasetDisplayName(CHECK_DISPLAY_NAME_DELAY)
        }
    }

    private val buddyListListener: ZMBuddySyncInstance.ZMBuddyListListener = object : ZMBuddySyncInstance.ZMBuddyListListener {
        override fun onBuddyListUpdate() {
            clearDisplaySearchNameOnBuddyListUpdated()
        }

        override fun onBuddyInfoUpdate(sNewBuddys: List<String?>?, sUpdatedBuddys: List<String?>?) {}
    }

    private fun doCheckAdapterVisibleDatasetDisplayName() {
        if (scrollState != RecyclerView.SCROLL_STATE_IDLE) {
            return
        }
        if (adapter.getItemCount() <= 0) {
            return
        }
        val firstPos = layoutManager.findFirstVisibleItemPosition()
        val lastPos = layoutManager.findLastVisibleItemPosition()
        for (i in firstPos..lastPos) {
            val item = adapter.getItem(i)
            if (item != null && item is FaxListItem) {
                var needRefresh = false
                if (item.checkDisplayNameUpdated() || item.checkContactUpdated()) {
                    needRefresh = true
                }
                if (item.isDisplayNameDirty()) {
                    item.clearDisplayName()
                    item.setDisplayNameDirty(false)
                    needRefresh = true
                }
                if (needRefresh) {
                    Logger.error(
                        TAG,
                        "[doCheckAdapterVisibleDatasetDisplayName] update position: " + i + ", displayName: " + item.getDisplayName()
                    )
                    adapter.notifyItemChanged(i)
                }
            }
        }
    }

    private fun doPullDownToRefresh() {
        Logger.error(TAG, "doPullDownToRefresh")
        if (viewModel.isLoadingMore()) {
            return
        }
        refreshLayout.setRefreshing(true)
        if (!viewModel.hasMoreFaxes()) {
            refreshLayout.setRefreshing(false)
            Logger.error(TAG, "doPullDownToRefresh failed.")
        }
    }

    private fun onViewProfile(position: Int) {
        val item = viewModel.getItem(position)
        AddrBookItemDetailsActivity.show(this, item?.getContact(), 106)
    }

    private val onScrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            scrollState = newState
            checkAdapterVisibleDatasetDisplayName( 0)
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val firstVisiblePos = layoutManager.findFirstVisibleItemPosition()
            val lastVisiblePos = layoutManager.findLastVisibleItemPosition()
            if (firstVisiblePos > 0 && lastVisiblePos + 1 == adapter.getItemCount() && viewModel.isNotInCall()) {
                // scroll to bottom.
                mHandler.post { viewModel.onLoadMore() }
            }
            if (firstVisiblePos == 0) {
                // scroll to top.
                if (lastVisiblePos > 0) {
                    checkAdapterVisibleDatasetDisplayName( 0)
                }
            }
        }
    }

    private fun onSelectContextMenuItem(menuItem: ContextMenuItem, position: Int) {
        when (menuItem.action) {
            0 -> onDownloadItem(position)
            1 -> onViewItem(position)
            2 -> onResendItem(position)
            3 -> onCopyNumber(position)
            4 -> onMarkAsUnread(position)
            5 -> onDeleteItem(position)
            6 -> onViewProfile(position)
        }
    }

    private fun onDeleteItem(position: Int) {
        ConfirmDialogHelper.showConfirmDialog(
            requireContext(),
            getString(R.string.zm_pbx_fax_delete_dialog_title_644913),
            getString(R.string.zm_pbx_fax_delete_dialog_content_644913),
            getString(R.string.zm_btn_delete),
            getString(R.string.zm_btn_cancel),
            object : ConfirmDialogListener {
                override fun onPositiveClick() {
                    viewModel.deleteItem(position)
                }
            },
        )
    }

    private fun onMarkAsUnread(position: Int) {
        val faxItem = viewModel.getItem(position)
        if (faxItem !is PBXFaxItem) {
            return
        }
        FaxActionHelper.markAsRead(faxItem.getId(), false)
    }

    private fun onViewItem(position: Int) {
        val faxItem = viewModel.getItem(position)
        if (faxItem !is PBXFaxItem) {
            return
        }
        val faxId = faxItem.getId() ?: return
        FaxActionHelper.markAsRead(faxId, true)
        PbxFaxContentPreviewFragment.launch(this, faxId, false)
    }

    private fun onCopyNumber(position: Int) {
        ToastUtils.showToast(context!!.getString(R.string.zm_sip_copy_number_toast_85339), Toast.LENGTH_SHORT)
        ZmMimeTypeUtils.copyText(context, viewModel.getItem(position)?.getNumber())
    }

    private fun onDownloadItem(position: Int) {
        val faxItem = viewModel.getItem(position)
        if (faxItem !is PBXFaxItem) {
            return
        }
        PbxFaxContentPreviewFragment.launch(this, faxItem.getId(), true)
    }

    private fun onResendItem(position: Int) {
        viewModel.retryItem(position)
    }

    private fun initViewModel() {
        viewModel.itemsLiveData.observe(viewLifecycleOwner, FunctionObserver { items: List<Any> ->
            adapter.submitItems(
                items,
            )
        })
        viewModel.toast.observe(viewLifecycleOwner, FunctionObserver { voiceMailCarrierUIEvent: EventValue<String?> ->
            this.handleShowTipOnUI(
                voiceMailCarrierUIEvent,
            )
        })
        viewModel.loading.observe(viewLifecycleOwner,
            FunctionObserver { loading: Boolean -> refreshLayout.isRefreshing = loading })
        viewModel.onEvent = PBXFaxHistoryFragmentInitViewModelClosure4(this)::invoke
    }

    private val sipCallEventListener: SIPCallEventListenerUI.SimpleSIPCallEventListener = object : SIPCallEventListenerUI.SimpleSIPCallEventListener() {
        override fun OnPBXFeatureOptionsChanged(featureOptions: List<PhoneProtos.CmmPBXFeatureOptionBit?>) {
            onFaxFeatureOptionChanged(featureOptions)
        }

        override fun OnRequestDoneForUpdatePBXFeatureOptions(success: Boolean, featureOptions: List<PhoneProtos.CmmPBXFeatureOptionBit?>) {
            super.OnRequestDoneForUpdatePBXFeatureOptions(success, featureOptions)
            if (success) {
                onFaxFeatureOptionChanged(featureOptions)
            }
        }

        override fun OnUserCountryCodeUpdated() {
            viewModel.setAllItemsChecked()
            checkAdapterVisibleDatasetDisplayName(0)
        }
    }

    private fun onFaxFeatureOptionChanged(featureOptions: List<PhoneProtos.CmmPBXFeatureOptionBit?>) {
        // 109 is the fax feature option bit
        if (PbxFeatureUtils.isFeatureOptionChanged(featureOptions, 109) && !PbxFeatureUtils.isFaxEnabled()) {
            finishFragment(true)
        }
    }

    private fun handleShowTipOnUI(event: EventValue<String?>) {
        val text = event.getContentIfNotHandled() ?: return
        CmmSIPCallManager.getInstance().showTip(text, resources.getDimensionPixelSize(R.dimen.zm_item_height_normal))
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tvFilter -> onClickFilter()
            R.id.ivNewFax -> onClickNewFax()
            else -> {}
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data == null) {
            return
        }
        if (requestCode == PbxFaxContentPreviewFragment.REQUEST_CODE) {
            val action = data.getIntExtra(PbxFaxContentPreviewFragment.ARG_FAX_ACTION, -1)
            val faxId = data.getStringExtra(PbxFaxContentPreviewFragment.ARG_FAX_ID)
            val faxIndex = viewModel.indexOfFaxById(faxId)
            if (faxIndex < 0) {
                return
            }
            when (action) {
                // delete
                5 -> viewModel.deleteItem(faxIndex)
                // resend
                2 -> viewModel.retryItem(faxIndex)
            }
        }
    }

    private fun onClickNewFax() {
        PBXFaxNewFaxFragment.showAsActivity(this)
    }

    private fun onClickFilter() {

    }

    override fun onDataItemClick(view: View, position: Int, item: FaxListItem) {
        if (item is PBXFaxItem) {
            onViewItem(position)
        } else if (item is PBXFaxDraftItem) {
            if (item.getDraftStatus() == PBXFaxDraftStatusType.PROCESSING.value) {
                return
            }
            ConfirmDialogHelper.showConfirmDialog(
                requireContext(),
                getString(R.string.zm_pbx_fax_resend_dialog_title_644913),
                getString(R.string.zm_pbx_fax_resend_dialog_content_644913),
                getString(R.string.zm_pbx_fax_resend_dialog_title_644913),
                getString(R.string.zm_btn_cancel),
                object : ConfirmDialogListener {
                    override fun onPositiveClick() {
                        onResendItem(position)
                    }
                },
            )
        }
    }

    override fun onMoreBtnClicked(view: View, item: FaxListItem) {
        showFaxContextMenuDialog(item)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = PbxFaxHistoryBinding.inflate(inflater, container, false)
        tvFilter = layout.tvFilter
        ivNewFax = layout.ivNewFax
        listView = layout.listView
        btnBack = layout.btnBack
        refreshLayout = layout.refreshLayout
        return layout.root
    }

    private fun showFaxContextMenuDialog(item: FaxListItem) {
        if (!isAdded) {
            return
        }
        dismissContextMenuDialog()
        val contextMenuAdapter = ContextMenuAdapter<ContextMenuItem>(context, item.getId())
        val items: MutableList<ContextMenuItem> = ArrayList()
        if (item is PBXFaxItem) {
            if (!item.getFileInfo().isDownloaded() && item.canDownload()) {
                items.add(
                    ContextMenuItem(
                        0,
                        resources.getString(R.string.zm_btn_download),
                    ))
            }

            if (item.getFileInfo().canPreview()) {
                items.add(
                    ContextMenuItem(
                        1,
                        resources.getString(R.string.zm_waiting_room_entered_btn_153844),
                    ))
            }

            if (item.getFaxStatus() == PBXFaxStatusType.FAILED.value) {
                items.add(
                    ContextMenuItem(
                        2,
                        resources.getString(R.string.zm_msg_resend_70707),
                    ))
            }

            items.add(
                ContextMenuItem(
                    3,
                    resources.getString(R.string.zm_sip_copy_number_85339),
                ))

            if (!item.getDisplayName().isNullOrEmpty()) {
                items.add(
                    ContextMenuItem(
                        6,
                        resources.getString(R.string.zm_sip_view_profile_94136),
                    ))
            }

            if (item.getFaxStatus() != PBXFaxStatusType.PROCESSING.value || item.isTimedOut()) {
                items.add(
                    ContextMenuItem(
                        5,
                        resources.getString(R.string.zm_btn_delete),
                        ContextCompat.getColor(requireContext(), R.color.zm_v2_txt_desctructive),
                    ))
            }
        } else if (item is PBXFaxDraftItem) {
            if (item.getDraftStatus() != PBXFaxDraftStatusType.PROCESSING.value) {
                items.add(
                    ContextMenuItem(
                        2,
                        resources.getString(R.string.zm_msg_resend_70707),
                    ))
            }

            items.add(
                ContextMenuItem(
                    3,
                    resources.getString(R.string.zm_sip_copy_number_85339),
                ))

            if (!item.getDisplayName().isNullOrEmpty()) {
                items.add(
                    ContextMenuItem(
                        6,
                        resources.getString(R.string.zm_sip_view_profile_94136),
                    ))
            }

            if (item.getDraftStatus() != PBXFaxDraftStatusType.PROCESSING.value || item.isTimedOut()) {
                items.add(
                    ContextMenuItem(
                        5,
                        resources.getString(R.string.zm_btn_delete),
                        ContextCompat.getColor(requireContext(), R.color.zm_v2_txt_desctructive),
                    ))
            }
        }

        contextMenuAdapter.addAll(items)

        val header = ContextMenuHeaderHelper.createHeaderView(context, listOf(item.getNumber()), item.getDisplayName())
        val dialog = ContextMenuDialog.builder(context!!)
            .setAdapter(contextMenuAdapter) { _, which: Int ->
                val selectedItem = contextMenuAdapter.getItem(which)
                if (selectedItem != null) {
                    onSelectContextMenuItem(
                        selectedItem,
                        viewModel.indexOfFaxById(item.getId()),
                    )
                }
            }
            .setHeaderView(header)
            .build()
        dialog.show(parentFragmentManager)
        moreMenuDialog = WeakReference(dialog)
    }

    private fun dismissContextMenuDialog() {
        moreMenuDialog?.get()?.dismiss()
        moreMenuDialog = null
    }

    override fun registerPathReplaceInterceptor(replaceInterceptors: MutableMap<String, PathReplaceInterceptor>?) {
        replaceInterceptors!![ExportablePageEnum.FAX.uiVal] = PBXFaxHistoryFragmentRegisterPathReplaceInterceptorClosure()
    }

    fun handleListOperate(item: PBXFaxHistoryItem) {
        if (item is PBXFaxHistoryItem.ItemInserted) {
            adapter.notifyItemInserted(item.index)
        } else if (item is PBXFaxHistoryItem.ItemRemoved) {
            adapter.notifyItemRemoved(item.index)
        } else if (item is PBXFaxHistoryItem.ItemChanged) {
            adapter.notifyItemChanged(item.index)
        } else if (item is PBXFaxHistoryItem.RangeInserted) {
            adapter.notifyItemRangeInserted(item.start, item.count)
            // run after range data inserted
            // scroll to top if we are at top
            if (item.start == 0) {
                val firstPos = layoutManager.findFirstVisibleItemPosition()
                if (firstPos == 0) {
                    layoutManager.scrollToPosition(0)
                }
            }
        } else if (item is PBXFaxHistoryItem.Refresh) {
            adapter.notifyDataSetChanged()
        }
    }

    companion object {
        private const val TAG = "PBXFaxHistoryFragment"

        private const val MSG_CHECK_DISPLAY_NAME = 1371
        private const val MSG_PULL_DOWN_TO_REFRESH = 1372

        private const val CHECK_DISPLAY_NAME_DELAY = 500L
        private const val PULL_DOWN_TO_REFRESH_DELAY = 500L
    }
}
