/*
 * Lets callers run work tied to the lifetime of one bound view, on the main thread. The delegate
 * reports its own detach, and on detach it cancels the delegate's coroutine scope and unbinds the
 * view. runOnUiMeasured goes through launchWhenViewAttached, which launches into that scope only
 * while the view is attached. It then suspends in awaitMeasured until a visible view has a
 * non-zero size. The handler installed in the scope logs uncaught exceptions rather than letting
 * them escape.
 */
package us.zoom.meeting.remotecontrol.util

import android.view.View
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import us.zoom.proguard.Logger
import us.zoom.proguard.RemoteControlMouseController

class CoroutineViewHelperDelegate : RemoteControlMouseController, View.OnAttachStateChangeListener {

    companion object {
        private const val logTag = "CoroutineViewDelegate"
    }

    /**
     * The single bound view; while it is non-null, bindView ignores new targets.
     */
    private var attachedView: View? = null

    private val exceptionHandler by lazy(mode = LazyThreadSafetyMode.NONE) {
        object : CoroutineExceptionHandler,
            AbstractCoroutineContextElement(CoroutineExceptionHandler) {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                Logger.error(logTag, "[ExceptionHandler] error:$exception")
            }
        }
    }

    private val viewScope by lazy(mode = LazyThreadSafetyMode.NONE)  {
        CoroutineScope(Dispatchers.Main + exceptionHandler)
    }

    /**
     * The listener is added only when the reference changes, so binding the same view twice
     * doesn't register twice, and passing null registers nothing.
     */
    private fun setAttachedView(v: View?) {
        if (attachedView != v) {
            attachedView = v
            v?.addOnAttachStateChangeListener(this)
        }
    }

    /**
     * The listener must be removed before the reference is cleared, because setAttachedView(null)
     * drops the view. Cancelling the scope stops every job launched through launchWhenViewAttached
     * or runOnUiMeasured.
     */
    override fun onViewDetachedFromWindow(v: View) {
        attachedView?.removeOnAttachStateChangeListener(this)
        viewScope.cancel()
        setAttachedView(null)
    }

    override fun onViewAttachedToWindow(v: View) {
        // to do nth
    }

    override fun bindView(target: View) {
        // Binding succeeds only once; a later call with any view logs and keeps the first binding.
        if (attachedView != null) {
            Logger.warn(logTag, "[bindAttachedView] already bind")
        } else {
            setAttachedView(target)
        }
    }

    /**
     * The measurement type of a UI View item does not have a default measurement value. All type modifiers need to be measured during the actual layout process in order to get measurements.
     * If the measurement value cannot be obtained, the position cannot be calculated. The solution is to try to wait for the measurement value to be obtained before performing any operations
     *
     * The work runs in a CoroutineScope owned by this delegate, which is cancelled when the bound view is detached from the window, so any pending tasks are cancelled as well.
     */
    override fun runOnUiMeasured(block: suspend CoroutineScope.() -> Unit) {
        // With no bound view nothing happens. With a detached view, launchWhenViewAttached logs
        // and returns null, so the block never runs.
        attachedView?.let { view ->
            launchWhenViewAttached {
                awaitMeasured(view)
                // The scope may have been cancelled by a detach while waiting for measurement, so
                // the block is skipped in that case.
                if (isActive) {
                    block()
                }
            }
        }
    }

    /**
     * Runs the block only while the bound view is attached to a window; otherwise logs and skips it.
     */
    override fun runOnAttachedToWindow(block: () -> Unit) {
        attachedView?.let {
            if (it.isAttachedToWindow) {
                block()
            } else {
                Logger.error(logTag, "[runOnAttachedToWindow] not attached to window")
            }
        }
    }

    @Suppress("NOTHING_TO_INLINE")
    @JvmName("getViewScopeInline")
    private inline fun getViewScope() = viewScope


    override fun launchWhenViewAttached(block: suspend CoroutineScope.() -> Unit): Job? {
        // Returns null when no view is bound or the bound view is not attached; otherwise returns
        // the launched job.
        return attachedView?.let {
            if (it.isAttachedToWindow) {
                getViewScope().launch {
                    block()
                }
            } else {
                Logger.error(logTag, "[launchWhenViewAttached] not attached to window")
                null
            }
        }
    }

    // Suspends until a visible view has been measured; stays suspended while the view is detached.
    private suspend fun awaitMeasured(v: View): View = suspendCancellableCoroutine { cancellableCoroutine ->
        if (v.isAttachedToWindow) {
            // Only a visible view with a zero dimension waits. For example, a GONE view of 0x0
            // resumes at once. The posted resumer resumes without re-checking the size.
            if (v.visibility == View.VISIBLE && (v.measuredHeight == 0 || v.measuredWidth == 0)) {
                Logger.warn(logTag, "[awaitMeasured] should post")
                v.post(MeasuredViewResumer(cancellableCoroutine, v))
            } else {
                cancellableCoroutine.resume(v)
            }
        }
    }
}
