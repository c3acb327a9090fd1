/*
 * Turns a status intent into one new remote-control state, emitted by a one-value flow. Refresh
 * re-reads the privilege, reports it, and gives control back if the privilege is gone while
 * control is active. Grab takes or releases control, but a grab without privilege or during a
 * text-box annotation is refused and the state is emitted unchanged. setControlling makes the
 * engine, scene and toolbar calls in order, then rebuilds the state from what the data source
 * reports.
 */
package us.zoom.meeting.remotecontrol.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import us.zoom.meeting.remotecontrol.datasource.RemoteControlPanelViewDataSource
import us.zoom.meeting.remotecontrol.datasource.RemoteControlStatusDataSource
import us.zoom.proguard.RemoteControlState
import us.zoom.proguard.ShareSessionManager
import us.zoom.proguard.StatusIntent

/**
 * Whether this user may control the active sharer's screen, and taking or giving back control: the engine, the
 * meeting scene and the toolbar are told, and the state says who controls whose screen.
 */
class RemoteControlStatusUseCase(
    private val statusDataSource: RemoteControlStatusDataSource,
    private val panelDataSource: RemoteControlPanelViewDataSource,
) {

    fun release() = statusDataSource.clearActive()

    fun handle(intent: StatusIntent, state: RemoteControlState): Flow<RemoteControlState> = flow {
        when (intent) {
            is StatusIntent.Refresh -> {
                val can = statusDataSource.canRemoteControl()
                statusDataSource.notifyPrivilegeChanged(can)
                // Example: privilege lost while active leads to setControlling(false) on a state
                // whose canRemoteControl is already false. If control is not active, only the flag
                // is updated.
                if (!can && statusDataSource.isActive()) {
                    emit(setControlling(false, state.copy(canRemoteControl = false)))
                } else {
                    emit(state.copy(canRemoteControl = can))
                }
            }
            is StatusIntent.Grab -> {
                // Only grabbing is checked; a release (grab false) always goes through
                // setControlling.
                if (intent.grab && (!statusDataSource.canRemoteControl() || statusDataSource.isInTextBoxAnnotation())) {
                    emit(state)
                } else {
                    emit(setControlling(intent.grab, state))
                }
            }
        }
    }

    private fun setControlling(grab: Boolean, state: RemoteControlState): RemoteControlState {
        // The active sharer is read again on every call, and control is requested for its session
        // and user ids.
        val activeUser = ShareSessionManager.getInstance().getShareActiveUser(false)
        statusDataSource.grabControl(activeUser.sessionId, activeUser.userId, grab)
        statusDataSource.setActive(grab)
        statusDataSource.notifySwitchSceneStatus(grab)
        statusDataSource.notifyToolbarStatus(grab)
        if (grab) {
            statusDataSource.closeAnnotationView()
            statusDataSource.resetAnnotationTool()
        }
        statusDataSource.refreshToolbar()
        // The state comes from the data source, not from grab. If a grab did not take effect, the
        // state reports not controlling, a null node id, user 0 and no notice.
        val controlling = statusDataSource.isInControllingStatus()
        return state.copy(
            isControlling = controlling,
            controllerNodeId = if (controlling) statusDataSource.getNodeId() else null,
            controlledUserId = if (controlling) activeUser.userId else 0L,
            notice = statusDataSource.getActivity()?.takeIf { controlling }?.let { panelDataSource.getNoticeText(it) },
        )
    }
}
