package us.zoom.prism.widgets.tabs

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
import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import us.zoom.prism.theme.ZMPrismTheme

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ZMPrismTabsTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private fun show(content: @Composable () -> Unit) =
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent(content = content)

    /** J8: the fixed tabs demo shows its three tabs, the first selected; a click selects another. */
    @Test
    fun clickSelectsTab() {
        show { ZMPrismTheme { ComposableSingletonsZMPrismTabsKt.lambda1() } }
        rule.onNodeWithText("Tab 1").assertIsSelected()
        rule.onNodeWithText("Tab 3").performClick().assertIsSelected()
        rule.onNodeWithText("Tab 1").assertIsNotSelected()
    }
}
