// Stand-in for the meeting SDK's conference live-data registry: one LiveData per event type, which the meeting engine
// posts to; observers added for an activity's lifecycle get the events posted after they were added, and are removed
// together.
package us.zoom.proguard

import androidx.fragment.app.FragmentActivity
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

class AddOrRemoveConfLiveDataImpl {
    private class Event(val seq: Int, val value: Any?)

    private val added = mutableListOf<Pair<MutableLiveData<Event>, Observer<Event>>>()

    @Suppress("UNCHECKED_CAST")
    fun addObservers(activity: FragmentActivity, owner: LifecycleOwner, map: Map<out Any, Observer<*>>) {
        for ((type, observer) in map) {
            val liveData = liveData(type)
            val since = liveData.value?.seq ?: 0
            val o = observer as Observer<Any?>
            val wrapper = Observer<Event> { e -> if (e.seq > since) o.onChanged(e.value) }
            liveData.observe(owner, wrapper)
            added.add(Pair(liveData, wrapper))
        }
    }

    /** Conference UI-command observers for the activity (on the display the scene shows on; there is one). */
    @Suppress("UNCHECKED_CAST")
    fun addConfUICmdObservers(activity: FragmentActivity, displayType: Int, map: Map<ZmConfUICmdType, *>) =
        addObservers(activity, activity, map as Map<ZmConfUICmdType, Observer<*>>)

    fun removeObservers() {
        for ((liveData, observer) in added) liveData.removeObserver(observer)
        added.clear()
    }

    companion object {
        private val liveDatas = mutableMapOf<Any, MutableLiveData<Event>>()

        private fun liveData(type: Any): MutableLiveData<Event> = liveDatas.getOrPut(type) { MutableLiveData() }

        /** The engine reports an event of that type. */
        @JvmStatic
        fun post(type: Any, value: Any?) {
            val liveData = liveData(type)
            liveData.value = Event((liveData.value?.seq ?: 0) + 1, value)
        }

        /** A new meeting: the event types start again with no observers. */
        @JvmStatic
        fun reset() = liveDatas.clear()
    }
}
