package us.zoom.prism.widgets.dialog

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import us.zoom.prism.PrismComposeTest
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick

@RunWith(RobolectricTestRunner::class)
class ZMPrismDialogTest : PrismComposeTest() {
    /** The alert dialog shows its title and list with the default item selected; a click selects an item,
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
