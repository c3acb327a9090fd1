/*
 * Shows exactly one child fragment in chosenViewContainer, picked by the share source type that
 * the view model's state flow emits: content and new-share types get a NormalShareFragment or a
 * PresentModeFragment, and the whiteboard type gets a whiteboard viewer. When the view is created,
 * the fragment gets its own view model and an activity-scoped communicate view model, sends
 * PullToState, and starts three collectors. Each emitted source type is also written to the
 * communicate view model, and onDestroy clears it to null. The hide and normal-share flows send
 * intents back to the view model, which can then emit a new type.
 */
package com.belrozo.videobox.conference.ui.fragment.chooser

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.belrozo.videobox.conference.ui.fragment.chooser.listener.ShareViewerChooserCommandListener
import com.belrozo.videobox.conference.ui.fragment.chooser.viewmodel.ShareViewerChooserCommunicateViewModel
import com.belrozo.videobox.conference.ui.fragment.chooser.viewmodel.ShareViewerChooserViewModel
import com.belrozo.videobox.conference.ui.fragment.chooser.viewmodel.ShareViewerChooserViewModelFactory
import com.belrozo.videobox.conference.ui.fragment.presentmode.fragment.PresentModeFragment
import com.belrozo.videobox.webwb.view.WhiteboardFragment
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import us.zoom.proguard.Logger
import us.zoom.proguard.NormalShareFragment
import us.zoom.proguard.ShareSessionHelper
import us.zoom.proguard.ShareSourceType
import us.zoom.proguard.ShareViewerAction
import us.zoom.proguard.WhiteboardViewerFactory
import us.zoom.proguard.commitFragmentTransaction
import us.zoom.videomeetings.R

/**
 * 该类用于根据不同的状态加载特定的视图容器
 */
class ShareViewerChooserFragment : Fragment() {

    companion object {
        private const val TAG = "ShareViewerChooserFragment"

        fun newInstance(): ShareViewerChooserFragment {
            return ShareViewerChooserFragment()
        }

        @JvmStatic
        private fun resetShareState() {
            // Runs only from the post queued after a whiteboard viewer is committed.
            ShareSessionHelper.reset()
        }
    }

    private var viewModel: ShareViewerChooserViewModel? = null

    private var communicateViewModel: ShareViewerChooserCommunicateViewModel? = null

    /**
     * The lambda reads viewModel each time it runs, so the listener sees the model assigned in
     * onViewCreated even though the listener is built earlier; before that it gets null.
     */
    private val commandListener = ShareViewerChooserCommandListener { viewModel }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.zm_fragment_present_chooser_viewer_layout, container, false)
    }

    override fun onDestroy() {
        // Clearing to null stops other users of the shared model from seeing this fragment's last
        // source type after it is gone.
        communicateViewModel?.updateCurrentSourceType(null)
        super.onDestroy()
    }

    override fun onPause() {
        commandListener.stop()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        commandListener.attachFragment(this)
        // Each resume asks for the state again; on the first start this repeats the pull already
        // sent from onViewCreated.
        viewModel?.sendIntent(ShareViewerAction.PullToState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The provider is scoped to this fragment, so the same view model instance is returned
        // again when the view is recreated.
        viewModel = ViewModelProvider(this, ShareViewerChooserViewModelFactory(activity)).run {
            get(ShareViewerChooserViewModel::class.java)
        }
        // This stays null if the fragment has no activity, and every later use is null-safe.
        communicateViewModel = activity?.run {
            ShareViewerChooserCommunicateViewModel.fromActivity(this)
        }
        viewModel?.sendIntent(ShareViewerAction.PullToState)
        initObservers()
    }

    /**
     * 配置匹配的scene类型
     */
    private fun switchToMatchedShareSourceType(type: ShareSourceType) {
        Logger.e(TAG, "[switchToMatchedShareSourceType] type:$type")
        // This is recorded before the switch, so the shared model holds the type even when the
        // matching fragment is already shown and nothing is replaced.
        communicateViewModel?.updateCurrentSourceType(type)
        when(type) {
            is ShareSourceType.ContentSourceType, is ShareSourceType.NewShareSourceType -> {
                // Only NewShareSourceType gives true and selects PresentModeFragment;
                // ContentSourceType gives false and selects NormalShareFragment.
                switchToNormalShareType(type == ShareSourceType.NewShareSourceType)
            }
            is ShareSourceType.WhiteboardSourceType -> {
                switchToWhiteboardViewer()
            }
        }
    }

    /**
     * 切换到WhiteboardViewer
     */
    private fun switchToWhiteboardViewer() {
        Logger.e(TAG, "[switchToWhiteboardViewer]")
        // A null result skips the transaction, so repeated whiteboard emissions keep the existing
        // viewer and do not reset the share state.
        childFragmentManager.findFragmentById(R.id.chosenViewContainer).run {
            if (this !is WhiteboardFragment) {
                WhiteboardViewerFactory.create(false)
            } else {
                null
            }
        }?.let {
            commitFragmentTransaction(this) {
                replaceWhiteboardViewer(it)
            }
            // Posting defers the reset to a later pass of the view's message queue; it is skipped
            // if the view is already null.
            view?.post {
                resetShareState()
            }
        }
    }

    /**
     * 切换到NormalShareViewer
     * @param isNewShare 是否是新式共享
     */
    private fun switchToNormalShareType(isNewShare: Boolean) {
        Logger.e(TAG, "[switchToNormalShareType] isNewShare:$isNewShare")
        childFragmentManager.run {
            // If the container already holds the matching class, null skips the commit; for
            // example, switching from a whiteboard to a content share creates a
            // NormalShareFragment because the whiteboard viewer is not one.
            when(isNewShare) {
                true -> {
                    if (findFragmentById(R.id.chosenViewContainer) !is PresentModeFragment) {
                        PresentModeFragment.newInstance()
                    } else {
                        null
                    }
                }
                else -> {
                    if (findFragmentById(R.id.chosenViewContainer) !is NormalShareFragment) {
                        NormalShareFragment.newInstance()
                    } else {
                        null
                    }
                }
            }
        }?.let {
            commitFragmentTransaction(this) {
                replaceNormalShareFragment(it)
            }
        }
    }

    private fun initObservers() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Each collect suspends until it is cancelled, so each flow needs its own coroutine.
            // repeatOnLifecycle cancels these coroutines below STARTED and restarts them when the
            // view is started again.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel?.getState()?.collect(ShareSourceFlowCollector(this@ShareViewerChooserFragment))
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectBooleanState()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The Boolean value is ignored; any emission triggers PullOutState.
                communicateViewModel?.whiteboardShareFlow?.collect(HideStateCollector(this@ShareViewerChooserFragment))
            }
        }
    }

    /**
     * Split out from initObservers only as a suspend helper; it suspends until repeatOnLifecycle
     * cancels it.
     */
    private suspend fun collectBooleanState() {
        communicateViewModel?.normalShareFlow?.collect(ShowStateCollector(this))
    }

    internal class HideStateCollector(val fragment: ShareViewerChooserFragment): FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            fragment.apply {
                viewModel?.sendIntent(ShareViewerAction.PullOutState)
            }
        }
    }

    /**
     * Like HideStateCollector, this ignores the emitted value and only forwards an intent.
     */
    private class ShowStateCollector(val fragment: ShareViewerChooserFragment): FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            fragment.apply {
                viewModel?.sendIntent(ShareViewerAction.PullNormalShareState)
            }
        }
    }

    /**
     * Routes every emitted type through switchToMatchedShareSourceType, which decides whether a
     * replacement is needed.
     */
    private class ShareSourceFlowCollector(val fragment: ShareViewerChooserFragment): FlowCollector<ShareSourceType> {
        override suspend fun emit(value: ShareSourceType) {
            fragment.apply {
                switchToMatchedShareSourceType(value)
            }
        }
    }
}
