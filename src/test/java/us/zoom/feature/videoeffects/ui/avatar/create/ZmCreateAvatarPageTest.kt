/*
 * Walks the create-avatar page from an album pick to a saved avatar. The album launch is read from
 * the shadow activity. Its result is fed back by calling onActivityResult with a content uri,
 * which Robolectric's shadow content resolver answers with a small PNG. The page asks to confirm
 * the picture, makes the avatar and saves it to the repository. The saved avatar must keep a
 * bitmap of its own once the page is destroyed.
 */
package us.zoom.feature.videoeffects.ui.avatar.create

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import us.zoom.feature.videoeffects.ui.VideoEffectsPageTest
import us.zoom.feature.videoeffects.ui.VideoEffectsTestScreen

/** An album picture is previewed, an avatar is made from it and saved to the avatar repository, which keeps it after the page closes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w400dp-h800dp")
class ZmCreateAvatarPageTest : VideoEffectsPageTest() {
    @Test
    fun albumPictureBecomesASavedAvatar() {
        val screen = VideoEffectsTestScreen()
        val page = ZmCreateAvatarPage(screen.container.createAvatarController, screen.host, null)
        screen.show { page.MainPage() }
        compose.onNodeWithText("Build your avatar").assertExists()

        compose.onNodeWithText("Choose from album").performClick()
        val request = shadowOf(screen.activity).nextStartedActivityForResult
        // A 60x80 bitmap compressed to PNG bytes; the saved avatar is later 480 wide, so its size
        // is not that of the picked picture.
        val png = ByteArrayOutputStream().also {
            Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        val uri = Uri.parse("content://media/external/images/media/7")
        shadowOf(screen.activity.contentResolver).registerInputStream(uri, ByteArrayInputStream(png))
        page.onActivityResult(request.requestCode, Activity.RESULT_OK, Intent().setData(uri))
        compose.onNodeWithText("Use this picture?").assertExists()

        compose.onNodeWithText("Use this picture").performClick()
        // The ready text can appear well after the click, so the wait polls for it for up to 5000
        // ms.
        compose.waitUntil(5000) { compose.onAllNodesWithText("Your avatar is ready").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Save to my avatars").performClick()
        val saved = screen.container.avatarRepository.customAvatars().value
        assertEquals(1, saved.size)
        assertEquals(480, saved[0].bitmap.width)

        // the page closes and recycles its pictures; the saved avatar keeps its own
        screen.show { }
        // Showing empty content first takes the page off screen, so destroy runs on a page that
        // has already left it.
        page.destroy()
        compose.waitForIdle()
        assertFalse(saved[0].bitmap.isRecycled)
    }
}
