// Stand-in for the meeting SDK's host of the remote-control mouse overlay: it sends the mouse position on.
package us.zoom.proguard

interface RemoteControlMouseContainerHost {
    fun onRequestSendMouseMoveCommand(x: Float, y: Int)
}
