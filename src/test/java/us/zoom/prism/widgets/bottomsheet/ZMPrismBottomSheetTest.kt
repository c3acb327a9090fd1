/*
 * Drives both bottom sheets in this package under the shared Compose rule. The modal sheet is
 * reached through its preview composable's button. The standard sheet uses a scaffold state that
 * the test holds on to. Because the preview's button toggles the modal sheet, two clicks open it
 * and then close it. The standard sheet starts Expanded, where its full-screen title and close
 * icon show, and the test reads the state afterwards to see where the close left it.
 */
package us.zoom.prism.widgets.bottomsheet

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import us.zoom.prism.PrismComposeTest
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.ui.test.onNodeWithContentDescription
import org.junit.Assert.assertEquals
import us.zoom.prism.theme.ZMPrismTheme

@RunWith(RobolectricTestRunner::class)
class ZMPrismBottomSheetTest : PrismComposeTest() {
    /** The preview's button opens the modal sheet with its content, and a second click closes it. */
    @Test
    fun buttonOpensAndClosesModalSheet() {
        // The preview is shown as it stands, without a ZMPrismTheme wrapper.
        show { PreviewZMModalBottomSheet() }
        rule.onNodeWithText("Sheet Content").assertDoesNotExist()
        rule.onNodeWithText("Show Bottom Sheet").performClick()
        rule.onNodeWithText("Sheet Content").assertExists()
        rule.onNodeWithText("Show Bottom Sheet").performClick()
        rule.onNodeWithText("Sheet Content").assertDoesNotExist()
    }

    /** Fully expanded, the standard sheet shows the top bar; its close icon hides it and partially expands the sheet. */
    @OptIn(ExperimentalMaterial3Api::class)
    @Test
    fun expandedStandardSheetTopBarClosesToPartial() {
        // lateinit lets the composition hand out the remembered state so it can be checked after
        // the click.
        lateinit var state: BottomSheetScaffoldState
        show {
            ZMPrismTheme {
                state = rememberZMStandardBottomSheetState(SheetValue.Expanded)
                // The empty trailing lambda is the body behind the sheet. fullScreenCloseIconAcc
                // becomes the icon's content description, which is how the click below finds it.
                ZMStandardBottomSheet(scaffoldState = state, sheetContent = { Text("Body") }, fullScreenTitle = "Title", fullScreenCloseIconAcc = "Close") {}
            }
        }
        rule.onNodeWithText("Title").assertExists()
        rule.onNodeWithContentDescription("Close").performClick()
        rule.onNodeWithText("Title").assertDoesNotExist()
        // The close leaves the sheet partially expanded rather than hidden, and the title goes
        // away with the full expansion.
        assertEquals(SheetValue.PartiallyExpanded, state.bottomSheetState.currentValue)
    }
}
