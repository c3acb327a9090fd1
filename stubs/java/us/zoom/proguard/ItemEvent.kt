// Stand-in for the meeting SDK's one-shot LiveData event: its content is handed out once.
package us.zoom.proguard

open class ItemEvent<out T>(private val content: T) {
    var hasBeenHandled = false
        private set

    val contentIfNotHandled: T?
        get() = if (hasBeenHandled) null else {
            hasBeenHandled = true
            content
        }

    fun getContent(): T = content
}
