/*
 * Renders the 3D avatar page with the service's bottom sheet drawn beside it, then checks three
 * paths through the avatar controller. A click selects a built-in avatar. "Add" starts an activity
 * for result with the create request code. A long click opens a sheet whose "Edit avatar" starts
 * one with the edit request code and the avatar's index. Started activities are read from
 * Robolectric's shadow of the host activity.
 */
package us.zoom.feature.videoeffects.ui.avatar

import android.app.Application
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import us.zoom.feature.videoeffects.data.ZmVideoEffectsServiceImpl
import us.zoom.feature.videoeffects.ui.VideoEffectsPageTest
import us.zoom.feature.videoeffects.ui.VideoEffectsTestScreen
import us.zoom.proguard.AvatarRequestCodes
import us.zoom.uicommon.activity.ZMActivity

/** An avatar clicked is selected; "Add" opens the create-avatar activity, a long click's "Edit" the edit one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class Zm3DAvatarPageTest : VideoEffectsPageTest() {
    @Test
    fun selectAddAndEditAvatars() {
        val screen = VideoEffectsTestScreen()
        // The page launches activities through the service's Api; the base class's tearDown sets
        // it back to null.
        ZmVideoEffectsServiceImpl.getInstance().api = ZmVideoEffectsServiceImpl.Api(ZMActivity::class.java)
        val controller = screen.container.avatarController
        val page = Zm3DAvatarPage(controller, screen.host, null)
        val sheetState = screen.container.veGlobalState.bottomSheetState
        // The bottom sheet's page comes from shared state and is drawn in the same content, so the
        // sheet that a long click opens can be found and clicked.
        screen.show {
            page.MainPage()
            sheetState.collectAsState().value.bottomSheetPage?.MainPage()
        }

        compose.onNodeWithContentDescription("Dog").performClick()
        assertEquals(Zm3DAvatarPageController.TYPE_BUILT_IN to 1, controller.selectedAvatar())

        compose.onNodeWithText("Add").performClick()
        compose.waitForIdle()
        val create = shadowOf(screen.activity).nextStartedActivityForResult
        assertEquals(AvatarRequestCodes.createRequest(), create.requestCode)
        // The default passed to getIntExtra is 0, so -1 must come from the intent itself; the edit
        // check below uses -1 as its default for the same reason.
        assertEquals(-1, create.intent.getIntExtra("extra_edit_avatar_index", 0))

        compose.onNodeWithContentDescription("Fox").performTouchInput { longClick() }
        compose.onNodeWithText("Edit avatar").performClick()
        compose.waitForIdle()
        val edit = shadowOf(screen.activity).nextStartedActivityForResult
        assertEquals(AvatarRequestCodes.editRequest(), edit.requestCode)
        assertEquals(2, edit.intent.getIntExtra("extra_edit_avatar_index", -1))
        compose.onNodeWithText("Edit avatar").assertDoesNotExist()
    }
}
