/*
 * Drives the virtual-background page and checks its controller. Clicking a background selects it.
 * "Blur" clears the selected item and sets the blur flag in the background state. "Add" starts a
 * chooser, and its result, a file uri fed back through onActivityResult, becomes the selected
 * background and a new tile in the grid.
 */
package us.zoom.feature.videoeffects.ui.virtualbackground

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import us.zoom.feature.videoeffects.ui.VideoEffectsPageTest
import us.zoom.feature.videoeffects.ui.VideoEffectsTestScreen

/** A background clicked is selected, blur and none clear it, and an image picked with "Add" becomes the background. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ZmVirtualBackgroundPageTest : VideoEffectsPageTest() {
    @Test
    fun pickingBlurAndAddingAnImage() {
        val screen = VideoEffectsTestScreen()
        val controller = screen.container.virtualBackgroundController
        val page = ZmVirtualBackgroundPage(controller, screen.host, null)
        screen.show { page.MainPage() }

        compose.onNodeWithContentDescription("Office").performClick()
        assertEquals("Office", controller.selectedItem()?.displayName())
        // Blur is not an item: choosing it leaves selectedItem null and shows only through
        // backgroundState's blurSelected.
        compose.onNodeWithText("Blur").performClick()
        assertNull(controller.selectedItem())
        assertTrue(controller.backgroundState().value.blurSelected)

        compose.onNodeWithText("Add").performClick()
        val request = shadowOf(screen.activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CHOOSER, request.intent.action)
        // The request code is reused from the started chooser; after the result, the selected
        // item's display name is the uri's file name, garden.jpg.
        page.onActivityResult(request.requestCode, Activity.RESULT_OK, Intent().setData(Uri.parse("file:///sdcard/garden.jpg")))
        compose.waitForIdle()
        assertEquals("garden.jpg", controller.selectedItem()?.displayName())
        compose.onNodeWithContentDescription("garden.jpg").assertExists()
    }
}
