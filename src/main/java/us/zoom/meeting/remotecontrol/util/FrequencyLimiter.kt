/*
 * Collapses bursts of execute calls into one run of the action, made once a full interval has
 * passed with no new call. The first call launches a main-dispatcher coroutine, and later calls
 * only raise pending. The coroutine waits in two half-interval steps and restarts the wait
 * whenever pending was raised. consumeTask clears the scheduling state and runs the action. cancel
 * stops the coroutine and drops the action.
 */
package us.zoom.meeting.remotecontrol.util

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import us.zoom.proguard.Logger

/**
 * Rate limiter utility class.
 *
 * @param intervalMillis Time interval (milliseconds) within which only one will be successfully executed.
 * @param action The actual logic to execute, passed via the constructor.
 */
class FrequencyLimiter(
    private val intervalMillis: Long = 200L,
    private var action: (() -> Unit)?
) {

    companion object {
        private const val logTag = "FrequencyLimiter"
    }

    /**
     * The running wait coroutine; it is null when nothing is scheduled.
     */
    private var scheduledTask: Job? = null

    // Scheduling flag: indicates whether there is currently a pending scheduling task.
    private var scheduled = false

    // Whether there are additional triggers during the cooling period.
    private var pending = false

    // Half of the interval, used for each delay step
    private val delayMillis = intervalMillis.ushr(1)

    /**
     * scheduled is cleared before the action runs, so an execute call from inside the action
     * starts a new round instead of only setting pending.
     */
    private fun consumeTask() {
        Logger.info(logTag, "[consumeTask]")
        scheduledTask = null
        scheduled = false
        action?.invoke()
    }

    // Logs uncaught coroutine exceptions
    private val exceptionHandler: CoroutineExceptionHandler by lazy {
        object : CoroutineExceptionHandler,
            AbstractCoroutineContextElement(CoroutineExceptionHandler) {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                Logger.error(logTag, "[ExceptionHandler] error:$exception")
            }
        }
    }

    // Lazily created scope on the main dispatcher
    private val scope: CoroutineScope by lazy(mode = LazyThreadSafetyMode.NONE) {
        CoroutineScope(Dispatchers.Main + exceptionHandler)
    }

    // Private method to retrieve the Scope (inline, no extra overhead)
    @Suppress("NOTHING_TO_INLINE")
    @JvmName("getScopeInline")
    private inline fun getScope() = scope

    /**
     * Main trigger method: responds to external calls.
     */
    fun execute() {
        // If a task is already scheduled, merely mark there are new triggers
        if (scheduled) {
            // The running coroutine sees this flag at its next check and extends the wait.
            pending = true
            return
        }
        // Otherwise, start handling (consumeTask doesn't execute immediately)
        scheduled = true

        // Create execution task
        scheduledTask = getScope().launch {
            // Mark the first trigger as pending
            pending = true

            // Keep waiting while new triggers arrive; run the action once a full interval passes without one
            while (isActive && pending) {
                // Clearing pending before each wait means only calls made during the wait keep the
                // loop going.
                pending = false
                delay(delayMillis)
                // Example with the default of 200: delayMillis is 100. With calls at 0 and 150,
                // the check at 200 sees pending, so the loop repeats and the action runs at about
                // 400.
                if (!pending) {
                    delay(delayMillis)
                    // After consumeTask, pending is false, so the loop exits and the coroutine
                    // ends.
                    if (isActive && !pending) {
                        consumeTask()
                    }
                }
            }
        }
    }

    /**
     * Cancels the scheduled task and releases the action.
     *
     * Note: After calling, do not attempt to use this `FrequencyLimiter` instance again.
     */
    fun cancel() {
        Logger.info(logTag, "[cancel]")
        // scheduled is reset here, and action is set to null, so any later round invokes nothing.
        scheduled = false
        action = null
        scheduledTask?.cancel()
        scheduledTask = null
    }
}
