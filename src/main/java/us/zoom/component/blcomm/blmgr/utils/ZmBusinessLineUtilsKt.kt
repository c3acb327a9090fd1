/*
 * Runs a block on the thread picked by an IZmBusinessLineThreadMode ordinal. Unspecified runs it
 * inline on the caller, Main uses Dispatchers.Main, and Worker or any other ordinal uses
 * Dispatchers.Default. The blocked variant waits for the result, while the non-blocked one only
 * schedules the block.
 */
package us.zoom.component.blcomm.blmgr.utils

import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import us.zoom.component.businessline.dependentapi.communication.IZmBusinessLineThreadMode

fun <T> runInThreadModeBlocked(threadMode: Int, block: () -> T): T? {
    return when (threadMode) {
        IZmBusinessLineThreadMode.Unspecified.ordinal -> {
            block.invoke()
        }

        else -> {
            // When already on the main looper, the block runs inline. Otherwise runBlocking would
            // hold the main thread, so a Main-dispatched block could not start before the timeout.
            if (threadMode == IZmBusinessLineThreadMode.Main.ordinal && Looper.myLooper() == Looper.getMainLooper()) {
                return block.invoke()
            }
            val threadType =
                if (threadMode == IZmBusinessLineThreadMode.Main.ordinal) Dispatchers.Main else Dispatchers.Default
            val deferred = CoroutineScope(threadType).async {
                block.invoke()
            }
            runBlocking {
                // Wait at most 300 ms; on timeout the pending work is cancelled and null is returned.
                try {
                    withTimeout(300L) {
                        // An exception thrown by block is rethrown here by await instead of being
                        // turned into null.
                        deferred.await()
                    }
                } catch (e: TimeoutCancellationException) {
                    deferred.cancel()
                    null
                }
            }
        }
    }
}

fun <T> runInThreadModeNonBlocked(threadMode: Int, block: () -> T) {
    when (threadMode) {
        IZmBusinessLineThreadMode.Unspecified.ordinal -> {
            block.invoke()
        }

        else -> {
            val threadType =
                if (threadMode == IZmBusinessLineThreadMode.Main.ordinal) Dispatchers.Main else Dispatchers.Default
            // This returns before block runs, and block's result is discarded. Main mode is posted
            // to the main thread even when called from the main thread.
            CoroutineScope(threadType).launch {
                block.invoke()
            }
        }
    }
}
