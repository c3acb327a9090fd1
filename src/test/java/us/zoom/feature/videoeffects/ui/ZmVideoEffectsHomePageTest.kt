package us.zoom.feature.videoeffects.ui

import android.app.Application
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A feature tab brings its page into the panel (a filter picked there is selected), and so does a swipe; the
 * switch-camera button is labelled; a setting's switch turns it on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w400dp-h800dp")
class ZmVideoEffectsHomePageTest : VideoEffectsPageTest() {
    private fun showHomePage(screen: VideoEffectsTestScreen): ZmVideoEffectsHomePage {
        val page = ZmVideoEffectsHomePage(screen.container.avatarController, screen.host, null)
        screen.show { page.MainPage() }
        return page
    }

    @Test
    fun tabsShowTheFeaturePagesAndSettingsSwitch() {
        val screen = VideoEffectsTestScreen()
        val page = showHomePage(screen)

        compose.onNodeWithText("Blur").assertExists()
        compose.onNodeWithText("Filters").performClick()
        compose.waitForIdle()
        assertEquals(ZmVideoEffectsFeature.VideoFilter, page.viewModel.selectedFeature.value)
        compose.onNodeWithContentDescription("Sepia").performClick()
        assertEquals("Sepia", screen.container.videoFilterController.selectedFilter()?.description())
        // a swipe on the pager brings the next feature's page, and selects its tab
        compose.onRoot().performTouchInput { swipe(Offset(width * 0.9f, height * 0.85f), Offset(width * 0.1f, height * 0.85f)) }
        compose.waitForIdle()
        assertEquals(ZmVideoEffectsFeature.Avatar, page.viewModel.selectedFeature.value)
        compose.onNodeWithContentDescription("Switch camera").assertExists()

        compose.onNodeWithContentDescription("Video effects settings").performClick()
        compose.onNodeWithText("Mirror my video").assertExists()
        compose.onAllNodes(isToggleable()).onFirst().performClick()
        assertTrue(page.viewModel.isChecked("mirror"))
    }

    /** Landscape: the panel beside the preview (ZmVideoEffectsHomePageControllPanelClosure4) shows the feature tabs. */
    @Test
    @Config(qualifiers = "w800dp-h400dp-land")
    fun panelBesideThePreviewShowsTheTabs() {
        val page = showHomePage(VideoEffectsTestScreen())

        compose.onNodeWithText("Blur").assertExists()
        compose.onNodeWithText("Filters").performClick()
        compose.waitForIdle()
        assertEquals(ZmVideoEffectsFeature.VideoFilter, page.viewModel.selectedFeature.value)
    }
}
