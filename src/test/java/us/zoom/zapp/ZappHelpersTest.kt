/*
 * Tests the debounce helper and the app-view container under Robolectric. The debounce test moves
 * the main looper's clock forward in steps of 300 ms. The container test fills a ZappViewManager
 * with opened apps, attaches one of them, hands the manager to the container and reads the lines
 * of its toString.
 */
package us.zoom.zapp

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import us.zoom.hybrid.safeweb.core.ZmSafeWebView
import us.zoom.proguard.ZappViewManager
import us.zoom.zapp.helper.DebounceHelper
import us.zoom.zapp.view.ZappViewContainer
import java.time.Duration

/** The debounce runs only the last action, after its delay; the app container lists the opened apps' web views. */
@RunWith(RobolectricTestRunner::class)
class ZappHelpersTest {
    @Test
    fun aNewActionWithinTheDelayReplacesThePendingOne() {
        val ran = mutableListOf<String>()
        DebounceHelper.debounce(500L) { ran.add("first") }
        // Trace: "first" is due at 500 ms; "second", posted at 300 ms, replaces it and is due at
        // 800 ms. At 600 ms nothing has run, and at 900 ms only "second" has.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        DebounceHelper.debounce(500L) { ran.add("second") }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertTrue(ran.isEmpty())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertEquals(listOf("second"), ran)
    }

    @Test
    fun theContainerListsEachOpenedAppAndTheAttachedOne() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val manager = ZappViewManager()
        manager.open(ZappViewManager.AppView("poll", ZmSafeWebView(context, "https://apps.example/poll")))
        manager.open(ZappViewManager.AppView("notes", ZmSafeWebView(context, "https://apps.example/notes")))
        // An app opened without a web view is not listed, so three opens give two lines after the
        // header line is dropped. The lines follow open order, and only the attached "notes" app
        // is marked true.
        manager.open(ZappViewManager.AppView("closed", null))
        manager.attach("notes")
        val container = ZappViewContainer(context)
        container.zappViewManager = manager

        val lines = container.toString().lines().drop(1)
        assertEquals(2, lines.size)
        assertTrue(lines[0].endsWith("(attached: false)"))
        assertTrue(lines[1].endsWith("(attached: true)"))
    }
}
