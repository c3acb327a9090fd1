// Stand-in for the meeting SDK's one-shot LiveData event: a value handed out once.
package us.zoom.proguard

open class EventValue<out T>(private val content: T) {
    private var handled = false

    fun getContentIfNotHandled(): T? {
        if (handled) return null
        handled = true
        return content
    }

    fun peekContent(): T = content
}

class OneShotEvent<out T>(content: T) : EventValue<T>(content)

class LiveEvent<out T>(content: T) : EventValue<T>(content)
