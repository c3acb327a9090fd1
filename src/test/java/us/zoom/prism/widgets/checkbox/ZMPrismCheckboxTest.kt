/*
 * Puts the checkbox preview and one ZMCheckbox driven by a test-held ToggleableState into a
 * Column. It counts toggleable nodes and then clicks the tagged box. The box's onClick always sets
 * On, so the test checks a single change from Off to On, not a full toggle cycle.
 */
package us.zoom.prism.widgets.checkbox

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import us.zoom.prism.PrismComposeTest
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import us.zoom.prism.theme.ZMPrismTheme

@RunWith(RobolectricTestRunner::class)
class ZMPrismCheckboxTest : PrismComposeTest() {
    /** The preview's six tri-state boxes (three enabled), and a box whose click turns it on. */
    @Test
    fun previewShowsBoxesAndClickChecks() {
        // The state is held outside the composition, so the click's new value recomposes the box.
        var state by mutableStateOf(ToggleableState.Off)
        show {
            Column {
                PreviewCheckbox()
                ZMPrismTheme {
                    // Only this box is wrapped in ZMPrismTheme; the preview above it is composed
                    // on its own.
                    ZMCheckbox(modifier = Modifier.testTag("box"), state = state, onClick = { state = ToggleableState.On })
                }
            }
        }
        // 7 = 6 + 1 and 4 = 3 + 1, where each + 1 is the tagged box, which is enabled.
        rule.onAllNodes(isToggleable()).assertCountEquals(7)
        rule.onAllNodes(isToggleable() and isEnabled()).assertCountEquals(4)
        rule.onNodeWithTag("box").assertIsOff().performClick().assertIsOn()
    }
}
