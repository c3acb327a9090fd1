/*
 * Wraps the panel data source. Show stores a share render, makes the panel visible, starts
 * controlling that render and shows a tip. Hide and close make the panel invisible. Move and press
 * rewrite the stored panel state: the pointer position, or the pressed flag.
 */
package us.zoom.meeting.remotecontrol.usecase

import android.content.Context
import android.graphics.PointF
import android.view.View
import android.view.ViewGroup
import us.zoom.meeting.remotecontrol.datasource.RemoteControlPanelViewDataSource
import us.zoom.meeting.remotecontrol.view.RemoteControlMouseContainerView
import us.zoom.proguard.PanelIntent
import us.zoom.proguard.PanelState
import us.zoom.proguard.RemoteControlState

/** The remote-control panel: shown over a share render, which it starts controlling, and moved or pressed by gestures. */
class RemoteControlPanelViewUseCase(private val dataSource: RemoteControlPanelViewDataSource) {

    fun isShown() = dataSource.isPanelVisible()

    fun clear() = dataSource.resetPanel()

    fun setContainerCallback(containerCallback: () -> ViewGroup) = dataSource.setContainerCallback(containerCallback)

    /**
     * The view starts visible only while controlling. It is added to the container the callback
     * supplies; with no callback set it is still created and returned, but not added.
     */
    fun createView(context: Context, state: RemoteControlState): ViewGroup {
        val view = RemoteControlMouseContainerView(context)
        view.visibility = if (state.isControlling) View.VISIBLE else View.GONE
        dataSource.getContainer()?.invoke()?.addView(view)
        return view
    }

    fun handleAction(intent: PanelIntent) {
        when (intent) {
            is PanelIntent.Show -> {
                dataSource.setRenderInfo(intent.renderInfo)
                dataSource.setPanelVisible(true)
                dataSource.startRemoteControl(intent.renderInfo.id)
                dataSource.showTip()
            }
            is PanelIntent.Hide -> dataSource.setPanelVisible(false)
        }
    }

    /**
     * Unlike Hide, close also drops the stored panel state, so the next move or press starts from
     * a default PanelState.
     */
    fun close() {
        dataSource.setPanelVisible(false)
        dataSource.setPanelState(null)
    }

    fun move(value: PointF) {
        // With no stored state, a default PanelState is used. copy keeps the other fields, so a
        // move keeps the pressed flag and a press keeps the position.
        val state = dataSource.getPanelData() ?: PanelState()
        dataSource.setPanelState(state.copy(x = value.x, y = value.y))
    }

    fun press(value: Boolean) {
        val state = dataSource.getPanelData() ?: PanelState()
        dataSource.setPanelState(state.copy(pressed = value))
    }
}
