package us.zoom.prism.widgets.dialog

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
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ZMPrismDialogTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private fun show(content: @Composable () -> Unit) =
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent(content = content)

    /** J9: the alert dialog shows its title and list with the default item selected; a click selects an item,
     * Confirm closes the dialog and the preview's button shows it again. */
    @Test
    fun alertDialogSelectsItemAndCloses() {
        show { PreviewAlertDialog() }
        rule.onNodeWithText("Dialog Title").assertExists()
        rule.onAllNodes(isSelectable()).assertCountEquals(3)
        rule.onAllNodes(isSelectable())[1].assertIsSelected()
        rule.onNodeWithText("List Item 3").performClick()
        rule.onAllNodes(isSelectable())[2].assertIsSelected()
        rule.onAllNodes(isSelected()).assertCountEquals(1)
        rule.onNodeWithText("Confirm").performClick()
        rule.onNodeWithText("Dialog Title").assertDoesNotExist()
        rule.onNodeWithText("Show Dialog").performClick()
        rule.onNodeWithText("Dialog Title").assertExists()
    }
}
