/*
 * Relays share-source choices between screens of one conference activity. Each ZmConfActivity
 * holds one instance, whose two shared flows emit true when the whiteboard or a normal source is
 * chosen. It also remembers the last reported source type, so it can say whether the whiteboard is
 * current. Emission runs in viewModelScope, so callers need not suspend.
 */
package com.belrozo.videobox.conference.ui.fragment.chooser.viewmodel

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.belrozo.videobox.conference.ui.ZmConfActivity
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import us.zoom.proguard.Logger
import us.zoom.proguard.ShareSourceType

class ShareViewerChooserCommunicateViewModel : ViewModel() {

    companion object {
        private const val TAG = "ShareViewerChooserCommunicateViewModel"

        /**
         * Returns null when the activity is null or is not a ZmConfActivity; otherwise the
         * provider keyed on that activity gives every caller the same instance.
         */
        fun fromActivity(activity: FragmentActivity?): ShareViewerChooserCommunicateViewModel? =
            (activity as? ZmConfActivity)?.let {
                ViewModelProvider(
                    it
                )[ShareViewerChooserCommunicateViewModel::class.java]
            }

    }

    /**
     * Created with no replay or buffer, so an emit with no collector is lost, and a collector that
     * subscribes later never sees earlier choices.
     */
    private val normalShareChannel: MutableSharedFlow<Boolean> = MutableSharedFlow()
    val normalShareFlow: SharedFlow<Boolean> = this.normalShareChannel
    private val whiteboardShareChannel: MutableSharedFlow<Boolean> = MutableSharedFlow()
    val whiteboardShareFlow: SharedFlow<Boolean> = this.whiteboardShareChannel

    private var currentSourceType: ShareSourceType? = null

    /**
     * False until a type has been set, since the field starts null; otherwise it compares against
     * the Whiteboard instance.
     */
    fun isWhiteboardShareSourceChosen() =
        (this.currentSourceType == ShareSourceType.Whiteboard.instance)
            .also {
                Logger.e(
                    TAG,
                    "[isWhiteboardShareSourceChoosen] result:$it, current source type:$currentSourceType"
                )
            }

    fun updateCurrentSourceType(type: ShareSourceType?) {
        Logger.e(TAG, "[updateCurrentSourceType] $currentSourceType -> $type")
        this.currentSourceType = type
    }

    fun chooseWhiteboardShareSource() {
        viewModelScope.launch {
            Logger.e(TAG, "[chooseWhiteboardShareSource]")
            this@ShareViewerChooserCommunicateViewModel.whiteboardShareChannel
                .emit(true)
        }
    }

    fun chooseNormalShareSource() {
        viewModelScope.launch {
            Logger.e(TAG, "[chooseNormalShareSource]")
            this@ShareViewerChooserCommunicateViewModel.normalShareChannel
                .emit(true)
        }
    }
}
