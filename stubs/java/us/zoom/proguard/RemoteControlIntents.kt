// Stand-in for the meeting SDK's remote-control contract: the view model's intents and state, the panel and render
// data, and the gesture controller.
package us.zoom.proguard

import android.graphics.PointF
import us.zoom.meeting.remotecontrol.intent.IRemoteControlIntent

data class RenderInfo(val id: Long)

data class PanelState(val x: Float = 0f, val y: Float = 0f, val pressed: Boolean = false)

data class RemoteControlState(
    val canRemoteControl: Boolean = false,
    val isControlling: Boolean = false,
    val controllerNodeId: Long? = null,
    val controlledUserId: Long = 0L,
    val notice: String? = null,
) {
    companion object {
        fun default() = RemoteControlState()
    }
}

sealed class GestureIntent : IRemoteControlIntent {
    object Close : GestureIntent()
    class Move(val value: PointF) : GestureIntent()
    class Press(val value: Boolean) : GestureIntent()
}

sealed class StatusIntent : IRemoteControlIntent {
    object Refresh : StatusIntent()
    class Grab(val grab: Boolean) : StatusIntent()
}

sealed class PanelIntent : IRemoteControlIntent {
    class Show(val renderInfo: RenderInfo) : PanelIntent()
    object Hide : PanelIntent()
}

object ResetIntent : IRemoteControlIntent

interface GestureContract {
    interface Controller {
        fun onSingleTap(x: Float, y: Float): Boolean
        fun onDoubleTap(x: Float, y: Float): Boolean
    }
}
