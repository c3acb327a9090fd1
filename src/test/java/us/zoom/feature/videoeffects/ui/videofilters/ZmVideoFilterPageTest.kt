/*
 * Checks the video-filter page against its controller. There is no "None" entry until a filter is
 * chosen. Clicking a filter's icon makes that filter the controller's selection. Clicking "None"
 * clears the selection and hides the entry again.
 */
package us.zoom.feature.videoeffects.ui.videofilters

import android.app.Application
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import us.zoom.feature.videoeffects.ui.VideoEffectsPageTest
import us.zoom.feature.videoeffects.ui.VideoEffectsTestScreen

/** The filter grid selects the filter clicked in the controller; "None" shows once one is selected and clears it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ZmVideoFilterPageTest : VideoEffectsPageTest() {
    @Test
    fun pickingAFilterSelectsItAndNoneClearsIt() {
        val screen = VideoEffectsTestScreen()
        val controller = screen.container.videoFilterController
        val page = ZmVideoFilterPage(controller, screen.host, null)
        screen.show { page.MainPage() }

        compose.onNodeWithText("None").assertDoesNotExist()
        compose.onNodeWithContentDescription("Sepia").performClick()
        // The icon found by the content description "Sepia" must map to a filter whose
        // description() is the same text.
        assertEquals("Sepia", controller.selectedFilter()?.description())

        compose.onNodeWithText("None").performClick()
        assertNull(controller.selectedFilter())
        compose.onNodeWithText("None").assertDoesNotExist()
    }
}
