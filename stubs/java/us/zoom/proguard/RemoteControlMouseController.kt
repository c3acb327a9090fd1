// Stand-in for the meeting SDK's remote-control mouse contract: a coroutine host for one view plus the mouse calls
// (no-ops for a pure coroutine host).
package us.zoom.proguard

interface RemoteControlMouseController : ViewCoroutineHost {
    fun updateRemoteControlMouseVisibility(isVisible: Boolean) {}
    fun moveMouseTo(x: Float, y: Float) {}
}
