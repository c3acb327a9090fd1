package us.zoom.prism.widgets.bottomsheet

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ZMPrismBottomSheetTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private fun show(content: @Composable () -> Unit) =
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent(content = content)

    /** J10: the preview's button opens the modal sheet with its content, and a second click closes it. */
    @Test
    fun buttonOpensAndClosesModalSheet() {
        show { PreviewZMModalBottomSheet() }
        rule.onNodeWithText("Sheet Content").assertDoesNotExist()
        rule.onNodeWithText("Show Bottom Sheet").performClick()
        rule.onNodeWithText("Sheet Content").assertExists()
        rule.onNodeWithText("Show Bottom Sheet").performClick()
        rule.onNodeWithText("Sheet Content").assertDoesNotExist()
    }
}
