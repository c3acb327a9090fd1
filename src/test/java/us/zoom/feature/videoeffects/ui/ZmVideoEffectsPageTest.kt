/*
 * Builds the top-level video-effects page on its page controller and checks its navigation: the
 * home page shows first, a navigation event posted on the shared event bus swaps in the
 * create-avatar page, and that page's close button brings the home page back.
 */
package us.zoom.feature.videoeffects.ui

import android.app.Application
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import kotlinx.coroutines.MainScope
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import us.zoom.feature.videoeffects.ui.avatar.create.ZmCreateAvatarPage
import us.zoom.proguard.NavigationEvent

/** The page host starts on the home page, goes to the create-avatar page on a navigation event, and back on close. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w400dp-h800dp")
class ZmVideoEffectsPageTest : VideoEffectsPageTest() {
    @Test
    fun navigatesBetweenHomeAndCreateAvatar() {
        val screen = VideoEffectsTestScreen()
        val page = ZmVideoEffectsPage(screen.container.pageController, screen.host, null)
        screen.show { page.MainPage() }
        compose.onNodeWithText("Filters").assertExists()

        // The event is posted on a coroutine scope, so the page change can land after this call
        // returns; waitUntil polls until exactly one "Build your avatar" node shows instead of
        // asserting at once.
        screen.container.eventBus.post(MainScope(), NavigationEvent.NavigateTo(ZmCreateAvatarPage.ROUTE))
        compose.waitUntil { compose.onAllNodesWithText("Build your avatar").fetchSemanticsNodes().size == 1 }
        compose.onNodeWithText("Filters").assertDoesNotExist()

        compose.onNodeWithContentDescription("Close").performClick()
        compose.waitUntil { compose.onAllNodesWithText("Filters").fetchSemanticsNodes().size == 1 }
    }
}
