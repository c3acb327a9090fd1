/*
 * Composes the switch demo ComposableSingletonsZMPrismSwitchKt.composableLambda() and one ZMSwitch
 * bound to a test-held Boolean, all under ZMPrismTheme. It counts toggleable nodes by state and
 * then clicks the bound switch. onCheckedChange writes the new value back, and that recomposes the
 * switch as on.
 */
package us.zoom.prism.widgets.switches

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import us.zoom.prism.PrismComposeTest
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.isNotEnabled
import androidx.compose.ui.test.isOn
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import us.zoom.prism.theme.ZMPrismTheme

@RunWith(RobolectricTestRunner::class)
class ZMPrismSwitchTest : PrismComposeTest() {
    /** The demo's eight switches (four on, four disabled), and a switch whose click turns it on. */
    @Test
    fun demoShowsSwitchesAndClickTurnsOn() {
        var checked by mutableStateOf(false)
        show {
            ZMPrismTheme {
                Column {
                    ComposableSingletonsZMPrismSwitchKt.composableLambda()
                    // This switch is last in the Column, which is what lets onLast below pick it
                    // out.
                    ZMSwitch(checked = checked, onCheckedChange = { checked = it }, showIcon = true)
                }
            }
        }
        // 9 = the demo's eight + the bound switch. The counts of four on and four disabled come
        // from the demo alone, since the bound switch starts off and enabled.
        rule.onAllNodes(isToggleable()).assertCountEquals(9)
        rule.onAllNodes(isToggleable() and isOn()).assertCountEquals(4)
        rule.onAllNodes(isToggleable() and isNotEnabled()).assertCountEquals(4)
        rule.onAllNodes(isToggleable()).onLast().assertIsOff().performClick().assertIsOn()
    }
}
