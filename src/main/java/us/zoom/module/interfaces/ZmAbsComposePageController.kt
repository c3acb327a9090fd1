/*
 * Drives an ordered lifecycle for a page's logic: Unprepared, Prepared, Loaded, Activated,
 * Deactivated, Unloaded, Cleared. Each public call walks forward through any missing steps and
 * fires the matching hook once. Each ensure method checks the current state, so repeated calls are
 * no-ops. Cleared counts as unprepared, so a cleared controller can be brought back.
 */
package us.zoom.module.interfaces

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren
import us.zoom.proguard.Logger

public abstract class ZmAbsComposePageController() {

    private enum class State {
        Unprepared, Prepared, Loaded, Activated, Deactivated, Unloaded, Cleared
    }

    public companion object {
        private const val TAG = "ZmAbsComposePageController"
    }

    public abstract fun getContext(): Context

    private var state: State = State.Unprepared
    /**
     * Its jobs are cancelled on every deactivate. Those in retainedScope are cancelled only on
     * clear.
     */
    protected val activeScope: CoroutineScope = MainScope()
    protected val retainedScope: CoroutineScope = MainScope()
    /**
     * Set when destroy arrives while Activated, and honoured on the next deactivate.
     */
    private var destroyPending = false

    /**
     * Fills any gaps first. For example, from Cleared this runs onPrepare, then onLoad, then
     * onActivate.
     */
    private fun ensureActivated() {
        ensurePrepared()
        ensureLoaded()
        if (state == State.Loaded) {
            onActivate()
            state = State.Activated
        }
    }

    private fun ensureCleared() {
        ensureUnloaded()
        if (state == State.Unloaded) {
            onClear()
            retainedScope.coroutineContext.cancelChildren()
            state = State.Cleared
        }
    }

    /**
     * Also runs from Loaded, as with a preloaded page that never activated. It always unloads
     * right after, so the state settles at Unloaded, or at Cleared if a destroy was pending.
     */
    private fun ensureDeactivated() {
        if (state == State.Loaded || state == State.Activated) {
            onDeactivate()
            activeScope.coroutineContext.cancelChildren()
            state = State.Deactivated
            ensureUnloaded()
            if (destroyPending) {
                ensureCleared()
                destroyPending = false
            }
        }
    }

    private fun ensureLoaded() {
        ensurePrepared()
        if (state == State.Prepared || state == State.Unloaded) {
            onLoad()
            state = State.Loaded
        }
    }

    private fun ensurePrepared() {
        if (state == State.Unprepared || state == State.Cleared) {
            onPrepare()
            state = State.Prepared
        }
    }

    private fun ensureUnloaded() {
        if (state == State.Loaded || state == State.Deactivated) {
            onUnload()
            state = State.Unloaded
        }
    }

    protected open fun onActivate() {
        log("onActivate")
    }

    protected open fun onClear() {
        log("onClear")
    }

    protected open fun onDeactivate() {
        log("onDeactivate")
    }

    protected open fun onLoad() {
        log("onLoad")
    }

    public fun activate() {
        ensureActivated()
    }

    public fun load() {
        ensureLoaded()
    }

    public fun deactivate() {
        ensureDeactivated()
    }

    /**
     * From Loaded this unloads and then clears. From Unprepared or Prepared nothing happens,
     * because ensureUnloaded never reaches Unloaded.
     */
    public fun destroy() {
        if (state == State.Activated) {
            destroyPending = true
        } else {
            ensureCleared()
        }
    }

    protected open fun onPrepare() {
        log("onPrepare")
    }

    protected open fun onUnload() {
        log("onUnload")
    }

    private fun log(msg: String) {
        Logger.i(TAG, "(${javaClass.simpleName})->$msg")
    }

}
