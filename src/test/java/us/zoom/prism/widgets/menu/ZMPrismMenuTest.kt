/*
 * Builds a menu from the package's closures, each bound to one remembered Boolean state.
 * ComposableSingletonsZMPrismMenuKtClosure8x1x1x1 serves as the Open button's click.
 * ComposableSingletonsZMPrismMenuKtClosure8x1x2x1 serves as both the dismiss callback and an added
 * Close item's click. ComposableSingletonsZMPrismMenuKtClosure7 supplies the listed items. The
 * test checks that the menu starts closed, opens on the button and closes through the Close item.
 */
package us.zoom.prism.widgets.menu

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import us.zoom.prism.PrismComposeTest
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import us.zoom.prism.theme.ZMPrismTheme
import us.zoom.prism.widgets.button.ZMPrismButton

@RunWith(RobolectricTestRunner::class)
class ZMPrismMenuTest : PrismComposeTest() {
    /** The menu opens on the preview's open callback, lists the preview items and closes on its dismiss callback. */
    @Test
    fun menuOpensShowsItemsAndCloses() {
        show {
            ZMPrismTheme {
                // Remembered inside the theme, so the same state object reaches every closure and
                // survives the recomposition when the menu opens.
                val expanded = remember { mutableStateOf(false) }
                Column {
                    ZMPrismButton(text = "Open", onClick = ComposableSingletonsZMPrismMenuKtClosure8x1x1x1(expanded))
                    ZMMenu(expanded = expanded.value, onDismissRequest = ComposableSingletonsZMPrismMenuKtClosure8x1x2x1(expanded)) {
                        ComposableSingletonsZMPrismMenuKtClosure7()
                        // Reusing the dismiss closure here lets a click inside the menu close it
                        // the same way a dismiss request does.
                        ZMMenuItem(text = "Close", onClick = ComposableSingletonsZMPrismMenuKtClosure8x1x2x1(expanded))
                    }
                }
            }
        }
        // The closed state is judged by "Title 0" being absent, both before opening and after
        // closing.
        rule.onNodeWithText("Title 0").assertDoesNotExist()
        rule.onNodeWithText("Open").performClick()
        rule.onNodeWithText("Title 2").assertExists()
        rule.onNodeWithText("Title Both").assertExists()
        rule.onNodeWithText("Title Disable").assertIsNotEnabled()
        rule.onNodeWithText("Close").performClick()
        rule.onNodeWithText("Title 0").assertDoesNotExist()
    }
}
