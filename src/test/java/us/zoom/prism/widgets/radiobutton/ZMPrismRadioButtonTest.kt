/*
 * Composes the radio-button preview above two tagged ZMRadioButtons that share one selected index.
 * It counts selectable and selected nodes, then clicks the second radio. Each radio is selected
 * when the index equals its own i, so moving the index deselects the other one.
 */
package us.zoom.prism.widgets.radiobutton

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import us.zoom.prism.PrismComposeTest
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import us.zoom.prism.theme.ZMPrismTheme

@RunWith(RobolectricTestRunner::class)
class ZMPrismRadioButtonTest : PrismComposeTest() {
    /** The preview's four radios (two selected), and a pair where a click moves the selection. */
    @Test
    fun previewShowsRadiosAndClickSelects() {
        // Index 0 makes r0 the selected radio before any click.
        var selected by mutableIntStateOf(0)
        show {
            Column {
                PreviewRadioButton()
                ZMPrismTheme {
                    for (i in 0..1) {
                        // Each onClick captures its own loop value of i, so r1's click sets the
                        // index to 1.
                        ZMRadioButton(modifier = Modifier.testTag("r$i"), selected = selected == i, onClick = { selected = i })
                    }
                }
            }
        }
        // 6 selectable = the preview's four + r0 and r1; 3 selected = the preview's two + r0.
        rule.onAllNodes(isSelectable()).assertCountEquals(6)
        rule.onAllNodes(isSelected()).assertCountEquals(3)
        rule.onNodeWithTag("r1").performClick().assertIsSelected()
        // r0 losing its selection shows the pair keeps one selection at a time.
        rule.onNodeWithTag("r0").assertIsNotSelected()
    }
}
