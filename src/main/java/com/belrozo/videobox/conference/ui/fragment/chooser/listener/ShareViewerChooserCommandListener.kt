/*
 * Turns conference broadcasts into intents for the share viewer chooser view model. attachFragment
 * registers observers on a shared helper, bound to the fragment's activity and lifecycle owner,
 * and stop clears them. The started flag keeps repeated calls to either method from doing
 * anything. Each event becomes a ShareViewerAction, sent only when a view model is present and
 * sharing is not in silent mode.
 */
package com.belrozo.videobox.conference.ui.fragment.chooser.listener

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType
import com.belrozo.videobox.conference.ui.fragment.chooser.viewmodel.ShareViewerChooserViewModel
import com.belrozo.videobox.conference.viewmodel.livedata.ZmPresentModeLiveDataType
import us.zoom.proguard.DisplayUtils
import us.zoom.proguard.Logger
import us.zoom.proguard.PresentLayoutData
import us.zoom.proguard.ShareLiveDataHelper
import us.zoom.proguard.ShareUtils
import us.zoom.proguard.ShareViewerAction

/**
 * 共享观看布局选择器监听命令
 */
class ShareViewerChooserCommandListener(
    private val viewModelCallback: () -> ShareViewerChooserViewModel?
) {

    companion object {
        private const val TAG = "ShareViewerChooserCommandListener"
    }

    /**
     * Created on first use without synchronization, so start and stop are expected on one thread;
     * it holds every observer that stopListener clears.
     */
    private val addOrRemoveConfLiveDataImpl by lazy(LazyThreadSafetyMode.NONE) {
        ShareLiveDataHelper()
    }

    private var started = false

    fun stop() {
        stopListener()
    }

    // 停止监听
    private fun stopListener() {
        // Stopping before any start, or stopping twice, does nothing.
        if (!started) {
            return
        }
        Logger.e(TAG, "[stopListener]")
        addOrRemoveConfLiveDataImpl.clear()
        started = false
    }

    fun attachFragment(attachedFragment: Fragment) {
        startListener(attachedFragment)
    }

    // 开始监听
    private fun startListener(fragment: Fragment) {
        // A second attach is ignored until stop, even for another fragment.
        if (started) {
            return
        }

        // A missing activity or lifecycle owner returns with started still false, so a later
        // attach can retry.
        val act = fragment.activity ?: return
        val lifecycleOwner = DisplayUtils.getLifecycleOwner(fragment) ?: return

        Logger.e(TAG, "[startListener]")

        // 处理在窗口当中的监听命令
        with(addOrRemoveConfLiveDataImpl) {

            // 放映布局变化的命令
            observePresentMode(
                act = act,
                owner = lifecycleOwner,
                broadcasters = hashMapOf(ZmPresentModeLiveDataType.ON_PRESENT_LAYOUT_CHANGED to Observer<Any?> {
                    // Payloads of any other type are dropped.
                    val layoutData = it as? PresentLayoutData ?: return@Observer
                    val action = ShareViewerAction.PresentLayoutChanged(layoutData)
                    obtainViewModel().runOutOfSlientMode {
                        sendIntent(action)
                    }
                })
            )

            // 共享状态变化
            observeConfUiCmd(
                act = act,
                owner = lifecycleOwner,
                broadcasters = hashMapOf(ZmConfUICmdType.SHARE_ACTIVE_USER_CHANGED to Observer<Any?> {
                    obtainViewModel().runOutOfSlientMode {
                        sendIntent(ShareViewerAction.Reset)
                    }
                }, ZmConfUICmdType.SHARE_SOURCE_CHANGE to Observer<Any?> {
                    obtainViewModel().runOutOfSlientMode {
                        sendIntent(ShareViewerAction.Reset)
                    }
                }, ZmConfUICmdType.CLOUD_DOCUMENT_UI_CHANGED to Observer<Any?> {
                    obtainViewModel().runOutOfSlientMode {
                        sendIntent(ShareViewerAction.Cloud)
                    }
                })
            )
        }

        started = true
    }

    // 获取ViewModel
    private fun obtainViewModel(): ShareViewerChooserViewModel? {
        // Resolved per event rather than stored, so each dispatch uses whatever view model the
        // callback returns at that moment, possibly null.
        return viewModelCallback()
    }

    // 非静默模式下转发指令到ViewModel
    private fun ShareViewerChooserViewModel?.runOutOfSlientMode(block: ShareViewerChooserViewModel.() -> Unit) {
        // Silent mode is checked when the event arrives, so events during silent mode are dropped
        // rather than queued; a null view model also skips the block.
        this?.takeUnless { ShareUtils.isInSilentMode() }?.block()
    }

}
