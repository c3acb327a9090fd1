// Stand-in for the meeting SDK's registry of video-effects engine callbacks: listeners register and unregister (none is kept; no engine calls back here).
package us.zoom.proguard

class VECallbackRegistry {
    fun registerVECallback(listener: VEStatusListener) { }
    fun unregisterVECallback(listener: VEStatusListener) { }
}
