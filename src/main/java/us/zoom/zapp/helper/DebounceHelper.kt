package us.zoom.zapp.helper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object DebounceHelper {
    public final const val STABILITY_VERSION = 8
    
    private var debounceJob: Job? = null

    // Cancels the pending action, if any, and runs the new one after the delay on the main thread.
    fun debounce(delayMillis: Long = 1000L, action: () -> Unit) {
        debounceJob?.cancel()
        debounceJob = CoroutineScope(Dispatchers.Main).launch {
            delay(delayMillis)
            action()
        }
    }
}
