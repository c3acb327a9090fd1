/*
 * Creates the remote-control view model for one activity. Each create call builds new panel and
 * status data sources around the activity and shares them among the three use cases. The result is
 * cast to the requested type, so this factory is meant for RemoteControlViewModel requests.
 */
package us.zoom.meeting.remotecontrol.factor

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import us.zoom.meeting.remotecontrol.RemoteControlViewModel
import us.zoom.meeting.remotecontrol.datasource.RemoteControlPanelViewDataSource
import us.zoom.meeting.remotecontrol.datasource.RemoteControlStatusDataSource
import us.zoom.meeting.remotecontrol.usecase.RemoteControlGestureUseCase
import us.zoom.meeting.remotecontrol.usecase.RemoteControlPanelViewUseCase
import us.zoom.meeting.remotecontrol.usecase.RemoteControlStatusUseCase

/** Builds the remote-control view model of a meeting activity, its use cases sharing the activity's data sources. */
class RemoteControlViewModelFactor(private val activity: FragmentActivity) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The panel source goes to all three use cases and the status source to two of them. The
        // status and gesture use cases therefore read the same render and panel state that the
        // panel use case writes.
        val panelDataSource = RemoteControlPanelViewDataSource(activity)
        val statusDataSource = RemoteControlStatusDataSource(activity)
        return RemoteControlViewModel(
            RemoteControlPanelViewUseCase(panelDataSource),
            RemoteControlStatusUseCase(statusDataSource, panelDataSource),
            RemoteControlGestureUseCase(statusDataSource, panelDataSource),
        ) as T
    }
}
