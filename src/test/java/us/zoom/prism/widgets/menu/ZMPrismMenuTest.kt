package us.zoom.prism.widgets.menu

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
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import us.zoom.prism.theme.ZMPrismTheme
import us.zoom.prism.widgets.button.ZMPrismButton

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ZMPrismMenuTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private fun show(content: @Composable () -> Unit) =
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent(content = content)

    /** J7: the menu opens on the preview's open callback, lists the preview items and closes on its dismiss callback. */
    @Test
    fun menuOpensShowsItemsAndCloses() {
        show {
            ZMPrismTheme {
                val expanded = remember { mutableStateOf(false) }
                Column {
                    ZMPrismButton(text = "Open", onClick = ComposableSingletonsZMPrismMenuKtClosure8x1x1x1(expanded))
                    ZMMenu(expanded = expanded.value, onDismissRequest = ComposableSingletonsZMPrismMenuKtClosure8x1x2x1(expanded)) {
                        ComposableSingletonsZMPrismMenuKtClosure7()
                        ZMMenuItem(text = "Close", onClick = ComposableSingletonsZMPrismMenuKtClosure8x1x2x1(expanded))
                    }
                }
            }
        }
        rule.onNodeWithText("Title 0").assertDoesNotExist()
        rule.onNodeWithText("Open").performClick()
        rule.onNodeWithText("Title 2").assertExists()
        rule.onNodeWithText("Title Both").assertExists()
        rule.onNodeWithText("Title Disable").assertIsNotEnabled()
        rule.onNodeWithText("Close").performClick()
        rule.onNodeWithText("Title 0").assertDoesNotExist()
    }
}
