/*
 * Holds the chosen share source as a StateFlow. Intents that are ShareViewerAction go to the use
 * case, and the state is then refreshed from the use case's current source type. The view model
 * also collects its own state and tears down the older remote-control panels whenever the state
 * becomes RemoteControlDisabled.
 */
package com.belrozo.videobox.conference.ui.fragment.chooser.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import us.zoom.proguard.ConfUiUtils
import us.zoom.proguard.DynamicViewContainer
import us.zoom.proguard.Logger
import us.zoom.proguard.MultiShareSourceChooserUsecase
import us.zoom.proguard.RemoteControlFloatPanel
import us.zoom.proguard.ShareSourceType
import us.zoom.proguard.ShareViewerAction
import us.zoom.proguard.ShareViewerIntent
import us.zoom.videomeetings.R

class ShareViewerChooserViewModel(
    private val multiShareSourceChooserUsecase: MultiShareSourceChooserUsecase,
) : ViewModel() {

    companion object {
        private const val TAG = "ShareViewerChooserViewModel"
    }

    /**
     * Declared above the init block so it is initialized before the collector starts, because
     * property initializers and init blocks run in source order.
     */
    private val mutableState: MutableStateFlow<ShareSourceType> =
        MutableStateFlow(multiShareSourceChooserUsecase.getInitialSourceType())
    private val state: StateFlow<ShareSourceType> = this.mutableState.asStateFlow()

    /**
     * A StateFlow emits its current value first and skips equal values, so the teardown runs once
     * per change into RemoteControlDisabled, including at start if the initial type is already
     * that.
     */
    init {
        viewModelScope.launch {
            state.collect(collector = SourceTypeCollector(this@ShareViewerChooserViewModel))
        }
    }

    fun getState(): StateFlow<ShareSourceType> =
        this.state

    fun sendIntent(intent: ShareViewerIntent) {
        Logger.e(TAG, "[sendIntent] intent:$intent")
        // Any other intent is only logged and leaves the state unchanged.
        if (intent is ShareViewerAction) {
            multiShareSourceChooserUsecase.handleAction(intent)
            this.mutableState.update { multiShareSourceChooserUsecase.getCurrentSourceType() }
        }
    }


    /**
     * Does nothing when there is no dynamic view container; the remote-control panel is hidden
     * before it and the share-state and mouse views are removed.
     */
    private fun disableOldRemoteControl() {
        Logger.e(TAG, "[disableOldRemoteControl]")
        (ConfUiUtils.getDynamicViewContainer() as DynamicViewContainer?)?.apply {
            val panel = this.findView(R.layout.zm_dynamic_rc_float_panel) as? RemoteControlFloatPanel
            panel?.setShown(false, false)
            this.removeView(R.layout.zm_dynamic_view_share_state_panel)
            this.removeView(R.layout.zm_dynamic_rc_float_panel)
            this.removeView(R.layout.zm_dynamic_rc_mouse)
        }
    }

    private class SourceTypeCollector(
        private val model: ShareViewerChooserViewModel
    ) : FlowCollector<ShareSourceType> {
        override suspend fun emit(value: ShareSourceType) {
            if (value == ShareSourceType.RemoteControlDisabled.instance) { // disable old remote control
                model.disableOldRemoteControl()
            }
        }
    }
}
