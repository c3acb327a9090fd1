package us.zoom.prism.widgets.tabs

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import us.zoom.prism.PrismComposeTest
import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import us.zoom.prism.theme.ZMPrismTheme

@RunWith(RobolectricTestRunner::class)
class ZMPrismTabsTest : PrismComposeTest() {
    /** The fixed tabs demo shows its three tabs, the first selected; a click selects another. */
    @Test
    fun clickSelectsTab() {
        show { ZMPrismTheme { ComposableSingletonsZMPrismTabsKt.lambda1() } }
        rule.onNodeWithText("Tab 1").assertIsSelected()
        rule.onNodeWithText("Tab 3").performClick().assertIsSelected()
        rule.onNodeWithText("Tab 1").assertIsNotSelected()
    }

    /** The aligned scrollable tabs demo (its labels also size the row): a tap on an unselected tab selects it. */
    @Test
    fun alignedTabsTapSelectsTab() {
        show { ZMPrismTheme { ComposableSingletonsZMPrismTabsKt.lambda3() } }
        rule.onNode(hasText("Tab 4") and hasClickAction()).performClick().assertIsSelected()
        rule.onNode(hasText("Tab 1") and hasClickAction()).assertIsNotSelected()
    }
}
