/*
 * Forwards single and double taps to the share settings' remote-control calls, tagged with the
 * controlled render's id. It does so only while remote control is active and no text-box
 * annotation is in progress. If either check fails, or there is no render data, the handler
 * returns false, so the tap is not consumed.
 */
package us.zoom.meeting.remotecontrol.usecase

import com.belrozo.videobox.confapp.meeting.share.ZmShareMultiInstHelper
import us.zoom.meeting.remotecontrol.datasource.RemoteControlPanelViewDataSource
import us.zoom.meeting.remotecontrol.datasource.RemoteControlStatusDataSource
import us.zoom.proguard.GestureContract

/** Taps on the controlled share render, sent to the engine while this user controls the sharer's screen. */
class RemoteControlGestureUseCase(
    private val statusDataSource: RemoteControlStatusDataSource,
    private val panelDataSource: RemoteControlPanelViewDataSource,
) : GestureContract.Controller {

    /**
     * Returns null in three cases: control is inactive, a text-box annotation is active, or the
     * panel has no render data.
     */
    private fun renderId(): Long? {
        if (!statusDataSource.isActive() || statusDataSource.isInTextBoxAnnotation()) return null
        return panelDataSource.getRenderData()?.id
    }

    override fun onSingleTap(x: Float, y: Float): Boolean {
        val id = renderId() ?: return false
        return ZmShareMultiInstHelper.getInstance().currentSettings.remoteControlSingleTap(id, x, y)
    }

    override fun onDoubleTap(x: Float, y: Float): Boolean {
        val id = renderId() ?: return false
        return ZmShareMultiInstHelper.getInstance().currentSettings.remoteControlDoubleTap(id, x, y)
    }
}
