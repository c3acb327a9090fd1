/*
 * Checks the order of lifecycle callbacks that the base Compose page sends to its controller and
 * to its own hooks. A test controller and a test page record each callback's name in one list. The
 * page is composed inside a condition on a Compose state flag, so turning the flag off takes it
 * off screen. The tests cover entering and leaving the screen, destroy before and after leaving, a
 * page composed as a preload, and runWhenStarted waiting for the activity to start.
 */
package us.zoom.module.interfaces

import android.content.Context
import android.os.Looper
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import us.zoom.proguard.ComposeHost

/** A Compose page drives its controller through prepare/load/activate and back as it enters and leaves the screen. */
@RunWith(RobolectricTestRunner::class)
class ZmAbsComposePageTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * Both inner classes append here, so one list holds controller and page callbacks in the order
     * they ran; JUnit builds a new instance per test, so each test starts empty.
     */
    private val events = mutableListOf<String>()

    private inner class Controller(private val context: Context) : ZmAbsComposePageController() {
        override fun getContext(): Context = context
        override fun onPrepare() { events += "prepare" }
        override fun onLoad() { events += "load" }
        override fun onActivate() { events += "activate" }
        override fun onDeactivate() { events += "deactivate" }
        override fun onUnload() { events += "unload" }
        override fun onClear() { events += "clear" }
    }

    private inner class Page(controller: ZmAbsComposePageController, host: ComposeHost) : ZmAbsComposePage(controller, host, null) {
        override fun onAddToScreen() { events += "added" }
        override fun onRemoveFromScreen() { events += "removed" }
        fun whenStarted(block: () -> Unit) = runWhenStarted(block)
    }

    private fun page(activity: FragmentActivity) = Page(Controller(activity), ComposeHost { activity })

    /**
     * A snapshot state: setting it to false recomposes the activity's content without the page. It
     * starts true in every test.
     */
    private var shown by mutableStateOf(true)

    private fun showPage(): Page {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = page(activity)
        activity.setContent { if (shown) page.MainPage() }
        rule.waitForIdle()
        return page
    }

    private fun leaveScreen() {
        // The flag is changed inside runOnIdle, on the UI thread, and waitForIdle then lets the
        // recomposition and the callbacks it triggers finish before events is read.
        rule.runOnIdle { shown = false }
        rule.waitForIdle()
    }

    @Test
    fun pageOnScreenActivatesAndLeavingItUnloads() {
        val page = showPage()
        assertEquals(listOf("prepare", "load", "activate", "added"), events)

        events.clear()
        leaveScreen()
        assertEquals(listOf("removed", "deactivate", "unload"), events)

        events.clear()
        page.destroy()
        assertEquals(listOf("clear"), events)
    }

    @Test
    fun destroyWhileActiveClearsOnceItLeavesTheScreen() {
        val page = showPage()
        events.clear()

        // Destroy on a page that is still on screen records nothing at once; clear comes only
        // after removed, deactivate and unload.
        page.destroy()
        assertEquals(emptyList<String>(), events)
        leaveScreen()
        assertEquals(listOf("removed", "deactivate", "unload", "clear"), events)
    }

    @Test
    fun preloadPageOnlyLoads() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = page(activity)
        activity.setContent {
            CompositionLocalProvider(ZmAbsComposePage.getLocalIsPreloadPage() provides true) { page.MainPage() }
        }
        rule.waitForIdle()
        assertEquals(listOf("prepare", "load"), events)
    }

    @Test
    fun runWhenStartedWaitsForTheActivityToStart() {
        // The activity is only created, not started, so the block given to runWhenStarted is held
        // back until start is called.
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).create()
        val page = page(controller.get())
        page.whenStarted { events += "ran" }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<String>(), events)

        controller.start()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("ran"), events)
    }
}
