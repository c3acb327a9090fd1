// Stand-in for the meeting SDK's view coroutine host: work tied to one bound view's lifetime.
package us.zoom.proguard

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

interface ViewCoroutineHost {
    fun bindView(target: View)
    fun runOnUiMeasured(block: suspend CoroutineScope.() -> Unit)
    fun runOnAttachedToWindow(block: () -> Unit)
    fun launchWhenViewAttached(block: suspend CoroutineScope.() -> Unit): Job?

    fun attachToView(target: View) = bindView(target)
    fun runInScope(block: suspend CoroutineScope.() -> Unit) = runOnUiMeasured(block)
}
