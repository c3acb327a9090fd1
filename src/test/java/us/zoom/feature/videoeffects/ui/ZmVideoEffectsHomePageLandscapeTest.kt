package us.zoom.feature.videoeffects.ui

import android.app.Application
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J13, landscape: the panel beside the preview (ZmVideoEffectsHomePageControllPanelClosure4) shows the feature tabs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w800dp-h400dp-land")
class ZmVideoEffectsHomePageLandscapeTest : VideoEffectsPageTest() {
    @Test
    fun panelBesideThePreviewShowsTheTabs() {
        val screen = VideoEffectsTestScreen()
        val page = ZmVideoEffectsHomePage(screen.container.avatarController, screen.host, null)
        screen.show { page.MainPage() }

        compose.onNodeWithText("Blur").assertExists()
        compose.onNodeWithText("Filters").performClick()
        compose.waitForIdle()
        assertEquals(ZmVideoEffectsFeature.VideoFilter, page.viewModel.selectedFeature.value)
    }
}
