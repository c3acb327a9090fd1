/*
 * Builds an optional proctoring panel view and links it to the share screen state. The panel and
 * the conference commands are only used outside picture-in-picture, when proctoring is supported
 * and sharing is not blocked. The host answers whether the panel can switch to the previous or
 * next screen by reading the screens param for the current screens id. The action listener moves
 * the screen index by one or leaves full screen. Status callbacks refresh the panel that was
 * created last, so createProctoringPanelView must run before those events can reach a panel.
 */
package com.belrozo.videobox.conference.ui.fragment.presentmode.proctoring

import android.content.Context
import android.widget.RelativeLayout
import com.belrozo.videobox.confapp.ConfAppProtos
import com.belrozo.videobox.conference.ui.fragment.presentmode.proctoring.delegate.ProctoringPanelConfCommandDelegate
import com.belrozo.videobox.conference.ui.fragment.presentmode.proctoring.view.ProctoringPanelView
import us.zoom.meeting.share.controller.viewmodel.ShareControllerViewModel
import us.zoom.proguard.AvatarSettings
import us.zoom.proguard.Logger
import us.zoom.proguard.PresentModeStatusAdapter
import us.zoom.proguard.PresentModeStatusCallback
import us.zoom.proguard.ProctoringConfCommands
import us.zoom.proguard.ProctoringPanelRefresher
import us.zoom.proguard.ProctoringScreenUtils
import us.zoom.proguard.ProctoringStatusInfo

/**
 * The view model callback is called again each time a screens id is needed, so a view model that
 * changes later is still picked up.
 */
class ProctoringPanelWrapper(
    private val isInPip: Boolean,
    private val shareControllerViewModeCallback: () -> ShareControllerViewModel?
) {

    companion object {
        private const val TAG = "ProctoringPanelWrapper"
    }

    // Supplies the refresher of the panel view created last, if any.
    private var panelProxy: (() -> ProctoringPanelRefresher?)? = null

    /**
     * The check runs fresh on every call and is not cached, so it follows the current support and
     * share-block state; its result is logged at error level each time.
     */
    private fun currentShouldShowProctoringPanel(): Boolean {
        return (!isInPip
            && AvatarSettings.isProctoringSupported()
            && !ProctoringScreenUtils.isShareBlocked()).apply {
            Logger.e(TAG, "[shouldShowProctoringPanel] value:$this")
        }
    }

    private fun getCurrentScreensId(): Long {
        // With no view model, the screens id falls back to 0, and that value is passed to the
        // screen utils unchanged.
        return shareControllerViewModeCallback()?.a() ?: 0
    }

    private fun runAsTScreensParam(block: ConfAppProtos.TScreensParam.() -> Unit) {
        val screensId = getCurrentScreensId()
        // The block runs only when a param exists for the id and getScreensParam returns non-null;
        // otherwise callers keep their defaults.
        if (ProctoringScreenUtils.hasScreensParam(screensId)) {
            val param = ProctoringScreenUtils.getScreensParam(screensId)
            param?.run(block)
        }
    }

    fun createProctoringPanelView(context: Context?): RelativeLayout? {
        Logger.e(TAG, "[createProctoringPanelView] isInPip:$isInPip")
        // A null context or a failed check returns null and leaves panelProxy pointing at any
        // earlier panel.
        return if (context != null && currentShouldShowProctoringPanel()) {
            ProctoringPanelView(poctoringPanelHost, proctoringPanelListener, context).apply {
                // The new view's proxy replaces any earlier one, so status callbacks reach only
                // this latest panel.
                panelProxy = proxy
            }
        } else {
            null
        }
    }

    fun runWithConfCommands(block: ProctoringConfCommands.() -> Unit) {
        // When the panel should not show, the block is dropped silently; the delegate and its
        // status adapter are created on the first call that passes.
        if (currentShouldShowProctoringPanel()) {
            confCommandDelegate.run(block)
        }
    }

    /**
     * LazyThreadSafetyMode.NONE does no locking, so first access should come from a single thread.
     */
    private val confCommandDelegate: ProctoringPanelConfCommandDelegate by lazy(LazyThreadSafetyMode.NONE) {
        ProctoringPanelConfCommandDelegate(
            PresentModeStatusAdapter(
                presentModeProtoringStatusChangedListener
            )
        )
    }

    private val presentModeProtoringStatusChangedListener: PresentModeStatusListener by lazy(LazyThreadSafetyMode.NONE) {
        PresentModeStatusListener(this)
    }

    private val poctoringPanelHost: ProctoringPanelView.ProctoringPanelHost by lazy(
        LazyThreadSafetyMode.NONE
    ) {
        object : ProctoringPanelView.ProctoringPanelHost {

            override fun canSwitchPrevious(): Boolean {
                var result = false
                runAsTScreensParam {
                    // Both answers default to false, so with no screens param neither switch
                    // direction is reported as possible.
                    result = !isFirst
                }
                return result
            }

            override fun canSwitchNext(): Boolean {
                var result = false
                runAsTScreensParam {
                    result = !isLast
                }
                return result
            }
        }
    }

    private val proctoringPanelListener: PanelActionListener by lazy(LazyThreadSafetyMode.NONE) {
        PanelActionListener(this)
    }

    private fun changeScreenIndex(offset: Int) {
        Logger.e(TAG, "[changeScreenIndex] offset:$offset")
        val screensId = getCurrentScreensId()
        ProctoringScreenUtils.getScreensParam(screensId)?.run {
            // For example, currentIndex 2 with offset -1 asks for index 1.
            val nextIndex = currentIndex + offset
            ProctoringScreenUtils.setCurrentScreenIndex(screensId, nextIndex)
        }
    }

    private class PresentModeStatusListener(private val wrapper: ProctoringPanelWrapper) :
        PresentModeStatusCallback {
        override fun onProctoringContextChanged(context: ConfAppProtos.CmmProctoringModeContext) {
            wrapper.panelProxy?.invoke()?.refresh()
        }

        override fun onStatusInfoChanged(info: ProctoringStatusInfo) {
            wrapper.panelProxy?.invoke()?.refresh()
        }

        override fun onToolbarVisibilityChanged(visible: Boolean) {
            // Toolbar visibility calls refreshToolbar, while the other four events each call
            // refresh.
            wrapper.panelProxy?.invoke()?.refreshToolbar()
        }

        override fun onFullScreenChanged(isFullScreen: Boolean) {
            wrapper.panelProxy?.invoke()?.refresh()
        }

        override fun onInfoUpdated(info: ProctoringStatusInfo) {
            wrapper.panelProxy?.invoke()?.refresh()
        }
    }

    private class PanelActionListener(private val wrapper: ProctoringPanelWrapper) :
        ProctoringPanelView.ProctoringPanelListener {

        override fun onSwitchPrevious() {
            wrapper.changeScreenIndex(-1)
        }

        override fun onExitFullScreen() {
            val screensId = wrapper.getCurrentScreensId()
            // Clears full screen for the current screens id without changing the screen index.
            ProctoringScreenUtils.setPanelFullScreen(screensId, false)
        }

        override fun onSwitchNext() {
            wrapper.changeScreenIndex(1)
        }
    }
}
