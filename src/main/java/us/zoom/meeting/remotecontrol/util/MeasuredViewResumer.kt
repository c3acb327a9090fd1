/*
 * Posted to a view, this resumes a suspended awaitMeasured with that view when run.
 */
package us.zoom.meeting.remotecontrol.util

import android.view.View
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class MeasuredViewResumer(
    private val continuation: CancellableContinuation<View>,
    private val view: View
) : Runnable {
    override fun run() {
        continuation.resume(view)
    }
}
