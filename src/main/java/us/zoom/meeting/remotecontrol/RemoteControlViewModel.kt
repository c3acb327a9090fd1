/*
 * Routes remote-control intents from the UI to three use cases and exposes the resulting
 * RemoteControlState as a StateFlow. Gesture and panel intents go to the panel view use case.
 * Status intents are turned by the status use case into a Flow of states, which is collected into
 * the shared mutable state. A reset intent puts the state back to its default and tears down both
 * the panel and status use cases. Instances are scoped to a FragmentActivity and are only handed
 * out when the toolbar host reports that activity as a conference activity.
 */
package us.zoom.meeting.remotecontrol

import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import us.zoom.meeting.remotecontrol.factor.RemoteControlViewModelFactor
import us.zoom.meeting.remotecontrol.intent.IRemoteControlIntent
import us.zoom.meeting.remotecontrol.usecase.RemoteControlGestureUseCase
import us.zoom.meeting.remotecontrol.usecase.RemoteControlPanelViewUseCase
import us.zoom.meeting.remotecontrol.usecase.RemoteControlStatusUseCase
import us.zoom.module.api.meeting.IToolbarControllerHost
import us.zoom.proguard.GestureContract
import us.zoom.proguard.GestureIntent
import us.zoom.proguard.Logger
import us.zoom.proguard.ModuleServiceLocator
import us.zoom.proguard.PanelIntent
import us.zoom.proguard.RemoteControlState
import us.zoom.proguard.ResetIntent
import us.zoom.proguard.StatusIntent

class RemoteControlViewModel(
    private val remoteControlPanelViewUseCase: RemoteControlPanelViewUseCase,
    private val remoteControlStatusUseCase: RemoteControlStatusUseCase,
    private val remoteControlGestureUseCase: RemoteControlGestureUseCase,
) : ViewModel() {

    companion object {
        private const val TAG = "RemoteControlViewModel"

        fun FragmentActivity.obtainRemoteControlViewModel(): RemoteControlViewModel? {
            // The `== true` comparison turns a missing toolbar host service (null) into false, so
            // a missing host is treated the same as a non-conference activity.
            val hasConf = ModuleServiceLocator.getInstance().getService(IToolbarControllerHost::class.java)?.isConfActivity(this) == true
            if (!hasConf) {
                Logger.warn(TAG, "[obtainRemoteControlViewModel] not conf activity")
                return null
            }
            // The provider is scoped to the activity, so repeated calls while the activity lives
            // return the same ViewModel; the factory receives the activity so it can build the use
            // cases.
            return ViewModelProvider(this, RemoteControlViewModelFactor(this)).get(RemoteControlViewModel::class.java)
        }
    }

    /**
     * The initial value comes from the no-argument constructor, while resetState uses
     * RemoteControlState.default().
     */
    private val mutableState = MutableStateFlow(RemoteControlState())
    val state: StateFlow<RemoteControlState> = mutableState.asStateFlow()

    private fun resetState() {
        mutableState.value = RemoteControlState.default()
        // Calling onCleared directly releases the use cases without removing this ViewModel from
        // its store, so later intents still reach the same use case instances.
        onCleared()
    }

    // region Panel Session

    fun isPanelShown() = remoteControlPanelViewUseCase.isShown()

    override fun onCleared() {
        remoteControlPanelViewUseCase.clear()
        remoteControlStatusUseCase.release()
    }

    fun setContainerCallback(containerCallback: () -> ViewGroup) {
        remoteControlPanelViewUseCase.setContainerCallback(containerCallback)
    }

    fun createView(context: Context): ViewGroup {
        // Only the state snapshot at call time is passed in; later state changes are not delivered
        // through this call.
        return remoteControlPanelViewUseCase.createView(context, mutableState.value)
    }

    fun sendIntent(intent: IRemoteControlIntent) {
        Logger.debug(TAG, "[sendIntent] intent:$intent")
        when (intent) {
            is GestureIntent -> {
                handleGestureIntent(intent)
            }

            is StatusIntent -> {
                handleStatusIntent(intent)
            }

            is ResetIntent -> {
                resetState()
            }

            is PanelIntent -> {
                handlePanelAction(intent)
            }

            else -> {}
        }
    }

    private fun handlePanelAction(intent: PanelIntent) {
        remoteControlPanelViewUseCase.handleAction(intent)
    }

    /**
     * The caller's block runs against the gesture use case, seen as a GestureContract.Controller,
     * and its Boolean result is returned unchanged.
     */
    fun applyGesture(block: (GestureContract.Controller) -> Boolean): Boolean {
        return block.invoke(remoteControlGestureUseCase)
    }

    private fun handleGestureIntent(intent: GestureIntent) {
        when (intent) {
            is GestureIntent.Close -> {
                remoteControlPanelViewUseCase.close()
            }

            is GestureIntent.Move -> {
                remoteControlPanelViewUseCase.move(intent.value)
            }

            is GestureIntent.Press -> {
                remoteControlPanelViewUseCase.press(intent.value)
            }
        }
    }


    // endregion

    // region Status Session

    private fun handleStatusIntent(intent: StatusIntent) {
        // The status use case receives the current state snapshot and returns a flow of follow-up
        // states.
        update(remoteControlStatusUseCase.handle(intent, mutableState.value))
    }

    private fun update(flow: Flow<RemoteControlState>) {
        // Each status intent launches its own collector in viewModelScope, so several flows can
        // write into the state at once; all of them are cancelled when the scope ends.
        viewModelScope.launch {
            // An emitted state is written, as a copy, only when it differs by equals from the
            // current value.
            flow.collect { state ->
                mutableState.takeIf { !it.value.equals(state) }?.let {
                    it.value = state.copy()
                }
            }
        }
    }

    // endregion
}
