package us.zoom.prism.widgets.divider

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
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.assertHeightIsEqualTo
import androidx.compose.ui.test.assertWidthIsEqualTo
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.unit.dp
import us.zoom.prism.theme.ZMPrismTheme

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ZMPrismDividerTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private fun show(content: @Composable () -> Unit) =
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent(content = content)

    /** J6: the default divider is a line of the default variation's 1 dp thickness across the given width. */
    @Test
    fun defaultDividerIsAThinLine() {
        show { ZMPrismTheme { ZMDivider(modifier = Modifier.width(120.dp).testTag("divider")) } }
        rule.onNodeWithTag("divider").assertHeightIsEqualTo(1.dp).assertWidthIsEqualTo(120.dp)
    }
}
