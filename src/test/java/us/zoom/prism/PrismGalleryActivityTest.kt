/*
 * Launches the real PrismGalleryActivity and checks its composed screen through the shared Compose
 * rule. It counts controls by their semantics, then opens each popup from its button and closes it
 * again. The Dark tab is clicked first, so every count after it is taken with that flavour
 * selected. Each expected total is written as a sum of separate groups, and it has to change
 * whenever the gallery gains or loses a control of that kind.
 */
package us.zoom.prism

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PrismGalleryActivityTest : PrismComposeTest() {
    /** The gallery shows each control; a flavour tab selects, the buttons open the menu, both dialogs and the modal sheet. */
    @Test
    fun showsEachControlAndOpensPopups() {
        // setup() drives the activity through to resumed, so its content is composed before the
        // rule queries nodes. The returned controller is not kept.
        Robolectric.buildActivity(PrismGalleryActivity::class.java).setup()
        rule.onNodeWithText("Dark").performClick().assertIsSelected()
        rule.onAllNodesWithText("Label").assertCountEquals(13 + 8)
        rule.onAllNodes(isToggleable()).assertCountEquals(6 + 6)
        rule.onNodeWithText("Tab1").assertExists()
        rule.onAllNodes(isSelectable()).assertCountEquals(3 + 4 + 4)

        // performScrollTo brings each button into view before the click, in case the scroll
        // position has left it off screen.
        rule.onNodeWithText("Show Menu").performScrollTo().performClick()
        rule.onNodeWithText("Title Disable").assertExists()
        rule.onNodeWithText("Show Alert Dialog").performScrollTo().performClick()
        rule.onNodeWithText("Alert Dialog").assertExists()
        // Confirm closes the alert, so the next button is clicked on the gallery itself.
        rule.onNodeWithText("Confirm").performClick()
        rule.onNodeWithText("Show Full-Screen Dialog").performScrollTo().performClick()
        rule.onNodeWithText("Full-Screen Dialog").assertExists()
        rule.onNodeWithText("Save").performClick()
        // Save has to dismiss the full-screen dialog before the sheet step begins.
        rule.onNodeWithText("Full-Screen Dialog").assertDoesNotExist()

        // One "Sheet Content" node is already in the gallery before the button is pressed. Opening
        // the modal sheet therefore raises the count from one to two, not from none.
        rule.onAllNodesWithText("Sheet Content").assertCountEquals(1)
        rule.onNodeWithText("Show Bottom Sheet").performScrollTo().performClick()
        rule.onAllNodesWithText("Sheet Content").assertCountEquals(2)
    }
}
