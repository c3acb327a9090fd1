/*
 * Ties a Compose page's time on screen to its controller's lifecycle and lets the page be shown
 * either as a preload or for real. A composition-local flag picks the mode. A preload only loads
 * the controller, while a real display activates it on entry and deactivates it on disposal.
 * Teardown runs down the tree of child pages, and activity and permission results run up it
 * through parentPage. Deferred work waits on the host activity's lifecycle.
 */
package us.zoom.module.interfaces

import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import kotlinx.coroutines.launch
import us.zoom.proguard.ComposeHost
import us.zoom.proguard.Logger

public abstract class ZmAbsComposePage(private val controller: ZmAbsComposePageController, private val host: ComposeHost, private val owner: ZmAbsComposePage?) {

    private enum class State {
        Unprepared, Prepared, Loaded, Activated, Deactivated, Unloaded, Cleared
    }

    public companion object {
        private const val TAG = "ZmAbsComposePage"
        /**
         * Defaults to false, so a page counts as a real display unless a provider above it sets
         * true.
         */
        private val LocalIsPreloadPage = compositionLocalOf { false }

        public fun getLocalIsPreloadPage(): ProvidableCompositionLocal<Boolean> {
            return LocalIsPreloadPage
        }

    }

    private var preloaded: Boolean = false
    private var state = State.Unprepared

    protected var childPages: Map<String, ZmAbsComposePage>? = null
    protected var parentPage: ZmAbsComposePage? = null

    protected open fun onAddToScreen() {
        log("onAddToScreen")
    }

    protected open fun onRemoveFromScreen() {
        log("onRemoveFromScreen")
    }

    /**
     * Destroys children depth-first before its own controller. The controller defers clearing if
     * it is still activated.
     */
    public fun destroy() {
        childPages?.values?.forEach {
            it.destroy()
        }
        controller.destroy()
    }

    @Composable
    public open fun MainPage() {
        // The effects are keyed on the constant true, so each branch runs once per entry into
        // composition and not on recomposition.
        if (LocalIsPreloadPage.current) {
            LaunchedEffect(true) {
                controller.load()
            }
        } else {
            // Setup activates before onAddToScreen, and teardown reverses that order, so the
            // controller is still active while onRemoveFromScreen runs.
            DisposableEffect(true) {
                controller.activate()
                onAddToScreen()
                onDispose {
                    onRemoveFromScreen()
                    controller.deactivate()
                }
            }
        }
    }

    /**
     * Runs block on the attached activity's lifecycleScope once that activity is at least STARTED.
     * It runs at once if the activity is already started. Any exception from the wait or the
     * block, such as the lifecycle ending first, is logged and not rethrown.
     */
    protected fun runWhenStarted(block: () -> Unit) {
        val activity = host.getAttachedActivity()
        val scope = activity.lifecycleScope

        scope.launch {
            try {
                activity.withStarted {
                    block()
                }
            } catch (e: Exception) {
                log("runWhenStarted, block failed: $e")
            }
        }
    }

    private fun log(msg: String) {
        Logger.i(TAG, "(${javaClass.simpleName})->$msg")
    }

    /**
     * Each page logs and then forwards to its parent, so a result climbs to the root, where
     * parentPage is null.
     */
    public open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        log("onActivityResult, requestCode=" + requestCode + ", resultCode=" + resultCode)
        parentPage?.onActivityResult(requestCode, resultCode, data)
    }

    public open fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        log("onRequestPermissionsResult, requestCode=" + requestCode)
        parentPage?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
