/*
 * Proctoring present-mode overlay with three image buttons: exit full screen, previous and next.
 * Clicks are logged and forwarded to ProctoringPanelListener, while ProctoringPanelHost decides
 * whether the previous and next buttons are shown. All layout changes go through runOnUiReady and
 * therefore apply only while the view is attached. Attaching runs a full refreshUi, and a
 * configuration change repositions the exit button on a later message-queue pass. That button's
 * top margin is a dimension resource plus the top safety inset read from ProctoringService.
 */
package com.belrozo.videobox.conference.ui.fragment.presentmode.proctoring.view

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import us.zoom.proguard.DisplayUtils
import us.zoom.proguard.Logger
import us.zoom.proguard.ProctoringPanelUi
import us.zoom.proguard.ProctoringService
import us.zoom.proguard.ServiceManager
import us.zoom.videomeetings.R

class ProctoringPanelView @JvmOverloads constructor(
    private val proctoringPanelHost: ProctoringPanelHost,
    private val proctoringPanelListener: ProctoringPanelListener,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), ProctoringPanelUi {

    companion object {
        private const val TAG = "ProctoringPanelView"
    }

    interface ProctoringPanelHost {

        //上一个工具按钮是否可用
        fun canSwitchPrevious(): Boolean

        //下一个工具按钮是否可用
        fun canSwitchNext(): Boolean
    }

    interface ProctoringPanelListener {
        fun onSwitchPrevious()
        fun onExitFullScreen()
        fun onSwitchNext()
    }

    /**
     * LazyThreadSafetyMode.NONE means no locking, so this must only be read from one thread, as
     * the UI-thread paths below do.
     */
    private val exitFullScreenButtonMargin: Float by lazy(LazyThreadSafetyMode.NONE) {
        resources.getDimension(R.dimen.zm_margin_smaller_size)
    }

    //退出全屏分享按钮
    private var exitFullScreenButton: AppCompatImageView? = null

    //上一个工具按钮
    private var switchPreviousScreenButton: AppCompatImageView? = null

    //下一个工具按钮
    private var switchNextScreenButton: AppCompatImageView? = null

    /**
     * Exposes this view as a ProctoringPanelUi until detach sets it to null, and only the
     * initializer sets it back to this, so re-attaching does not restore it.
     */
    var proxy:  (() -> ProctoringPanelUi)? = { this }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Deferred with post so the repositioning runs after this callback returns instead of
        // inside it.
        post {
            refreshExitFullScreenButtonPosition()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Calls made while detached are dropped by runOnUiReady, and this refresh reapplies their
        // state once attached.
        refreshUi()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        proxy = null
    }

    private fun onExitFullScreenClick(v: View) {
        Logger.info(TAG, "[Click] exitFullScreenButton")
        proctoringPanelListener.onExitFullScreen()
    }

    private fun onSwitchPreviousClick(v: View) {
        Logger.info(TAG, "[Click] switchPreviousScreenButton")
        proctoringPanelListener.onSwitchPrevious()
    }

    private fun onSwitchNextClick(v: View) {
        Logger.info(TAG, "[Click] switchNextScreenButton")
        proctoringPanelListener.onSwitchNext()
    }

    init {
        // With attachToRoot true the layout is inflated into this view, and a missing id leaves
        // that button null, which every later use skips.
        val root = LayoutInflater.from(context).inflate(R.layout.present_mode_proctoring_panel_layout, this, true)
        exitFullScreenButton = root?.findViewById(R.id.exitFullScreenButton)
        switchPreviousScreenButton = root?.findViewById(R.id.switchPreviousScreenButton)
        switchNextScreenButton = root?.findViewById(R.id.switchNextScreenButton)
        bindClickListeners()
    }

    private fun bindClickListeners() {
        exitFullScreenButton?.setOnClickListener(::onExitFullScreenClick)
        switchPreviousScreenButton?.setOnClickListener(::onSwitchPreviousClick)
        switchNextScreenButton?.setOnClickListener(::onSwitchNextClick)
    }

    private fun refreshSwitchButtonVisibility() {
        runOnUiReady {
            // GONE rather than INVISIBLE, so a hidden button takes no space in the layout. The
            // host is asked anew on every refresh.
            switchPreviousScreenButton?.setVisibility(if (proctoringPanelHost.canSwitchPrevious()) View.VISIBLE else View.GONE)
            switchNextScreenButton?.setVisibility(if (proctoringPanelHost.canSwitchNext()) View.VISIBLE else View.GONE)
        }
    }

    override fun refreshUi() {
        Logger.info(TAG, "[refreshUi]")
        refreshExitFullScreenButtonPosition()
        refreshSwitchButtonVisibility()
    }

    override fun refreshExitFullScreenButtonPosition() {
        Logger.info(TAG, "[refreshExistFullScreenButtonPosition]")
        runOnUiReady {
            DisplayUtils.getFragmentActivity(this)?.let {
                // ProctoringService is looked up by class name for the activity, and if it or its
                // insets are absent the top offset falls back to 0.
                val proctoringService = ServiceManager.getInstance().getService(it, ProctoringService::class.java.name) as ProctoringService?
                val safetyTop = proctoringService?.getSafetyInsets()?.getTopOffset() ?: 0
                exitFullScreenButton?.let { exitFullScreenButton ->
                    val params = exitFullScreenButton.layoutParams as?LayoutParams
                    // The margin is in pixels and truncated to Int: for example, 8.5 plus a 24
                    // inset gives topMargin 32.
                    params?.topMargin = (exitFullScreenButtonMargin + safetyTop).toInt()
                    // Reassigning layoutParams is what makes the view pick up the changed margin.
                    exitFullScreenButton.layoutParams = params
                }
            }
        }
    }

    private fun runOnUiReady(function: () -> Unit) {
        // When attached the block runs synchronously. Otherwise it is logged and discarded, not
        // queued for later.
        if (isAttachedToWindow) {
            function()
        } else {
            Logger.warn(TAG, "[runOnUiReady] ui not ready!")
        }
    }
}
