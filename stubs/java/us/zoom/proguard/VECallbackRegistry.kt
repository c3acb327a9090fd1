// Stand-in for the meeting SDK's registry of video-effects engine callbacks: keeps the listeners.
package us.zoom.proguard

class VECallbackRegistry {
    val listeners = mutableListOf<VEStatusListener>()

    fun registerVECallback(listener: VEStatusListener) { if (listener !in listeners) listeners.add(listener) }
    fun unregisterVECallback(listener: VEStatusListener) { listeners.remove(listener) }
}
