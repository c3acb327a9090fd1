/*
 * Composes two demo grids plus two basic ZMPrismButtons inside ZMPrismTheme. It counts clickable
 * nodes split by enabled state, then clicks both basic buttons. The click counter is snapshot
 * state, so the Join label recomposes with the new count. A click on the disabled Leave button
 * must not reach its onClick, and the final count of one proves that only the enabled click ran.
 */
package us.zoom.prism.widgets.button

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import us.zoom.prism.PrismComposeTest
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.isNotEnabled
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import us.zoom.prism.theme.ZMPrismTheme

@RunWith(RobolectricTestRunner::class)
class ZMPrismButtonTest : PrismComposeTest() {
    /** The demo grids of feature and icon buttons, and a basic button that counts its enabled clicks only. */
    @Test
    fun demoGridsShowAndOnlyEnabledButtonsClick() {
        // mutableIntStateOf makes an increment from onClick recompose the "Join" label.
        var clicks by mutableIntStateOf(0)
        show {
            ZMPrismTheme {
                Column {
                    ComposableSingletons.ZMPrismButtonKt.lambda3()
                    ButtonDemo2()
                    ZMPrismButton(text = "Join $clicks", onClick = { clicks++ })
                    ZMPrismButton(enabled = false, variant = ZMBasicButtonVariations.Secondary, text = "Leave", onClick = { clicks++ })
                }
            }
        }
        rule.onAllNodesWithText("Label").assertCountEquals(8)
        // Each total is a sum whose last 1 is one of the two basic buttons: Leave among the
        // disabled, Join among the enabled.
        rule.onAllNodes(hasClickAction() and isNotEnabled()).assertCountEquals(2 + 6 + 1)
        rule.onAllNodes(hasClickAction() and isEnabled()).assertCountEquals(6 + 6 + 1)
        // Leave is clicked after Join, so the counter would read 2 if the disabled click got
        // through.
        rule.onNodeWithText("Join 0").performClick()
        rule.onNodeWithText("Leave").performClick()
        // A node reading "Join 1" exists only after recomposition with the updated counter.
        rule.onNodeWithText("Join 1").assertExists()
        assertEquals(1, clicks)
    }
}
