/*
 * Measures a default ZMDivider inside ZMPrismTheme. The divider gets a fixed 120 dp width and a
 * test tag so its node can be found.
 */
package us.zoom.prism.widgets.divider

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import us.zoom.prism.PrismComposeTest
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.assertHeightIsEqualTo
import androidx.compose.ui.test.assertWidthIsEqualTo
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.unit.dp
import us.zoom.prism.theme.ZMPrismTheme

@RunWith(RobolectricTestRunner::class)
class ZMPrismDividerTest : PrismComposeTest() {
    /** The default divider is a line of the default variation's 1 dp thickness across the given width. */
    @Test
    fun defaultDividerIsAThinLine() {
        show { ZMPrismTheme { ZMDivider(modifier = Modifier.width(120.dp).testTag("divider")) } }
        // No thickness is passed, so the measured height is the default thickness. The width comes
        // straight from the modifier.
        rule.onNodeWithTag("divider").assertHeightIsEqualTo(1.dp).assertWidthIsEqualTo(120.dp)
    }
}
