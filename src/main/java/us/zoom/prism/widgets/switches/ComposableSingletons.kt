/*
 * Renders a fixed preview grid of ZMSwitch states on the theme background color. A companion
 * object exposes a shared instance and one composable lambda. The lambda stacks four rows in a
 * Column, and each row pairs an unchecked switch with a checked one. The rows run in this order:
 * disabled with icon, disabled without icon, enabled with icon, enabled without icon. Every
 * checked value is a literal and every onCheckedChange is empty, so nothing holds state and taps
 * never change what is drawn.
 */
package us.zoom.prism.widgets.switches

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import us.zoom.proguard.PrismTheme

/**
 * Has no members of its own; everything callers use sits in the companion object.
 */
class ComposableSingletonsZMPrismSwitchKt {

    companion object {
        /**
         * Created once when the companion is initialized; the lambda below does not read it.
         */
        val instance = ComposableSingletonsZMPrismSwitchKt()

        // Shows an unchecked and a checked switch side by side for each combination of the two flags.
        val composableLambda: @Composable () -> Unit =
            {
                Column(
                    modifier = Modifier.background(PrismTheme.colors.background),
                    verticalArrangement = Arrangement.Top
                ) {
                    // First row: both switches are disabled with the icon shown, so the disabled
                    // look with an icon can be compared across checked states.
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // The empty callback makes toggling a no-op here; to make a switch
                        // interactive, back checked with remembered state and update it in this
                        // callback.
                        ZMSwitch(
                            checked = false,
                            onCheckedChange = { },
                            enabled = false,
                            showIcon = true
                        )
                        // A fixed 30.dp horizontal gap separates the unchecked and checked switch,
                        // and every row repeats this gap.
                        Spacer(modifier = Modifier.width(30.dp))
                        ZMSwitch(
                            checked = true,
                            onCheckedChange = { },
                            enabled = false,
                            showIcon = true
                        )
                    }
                    // A 30.dp vertical gap separates the rows, and the same spacer appears between
                    // each pair of rows.
                    Spacer(modifier = Modifier.height(30.dp))
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        ZMSwitch(
                            checked = false,
                            onCheckedChange = { },
                            enabled = false,
                            showIcon = false
                        )
                        Spacer(modifier = Modifier.width(30.dp))
                        ZMSwitch(
                            checked = true,
                            onCheckedChange = { },
                            enabled = false,
                            showIcon = false
                        )
                    }
                    Spacer(modifier = Modifier.height(30.dp))
                    // The enabled rows start here; these switches accept input, but the empty
                    // callbacks leave checked unchanged.
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        ZMSwitch(
                            checked = false,
                            onCheckedChange = { },
                            enabled = true,
                            showIcon = true
                        )
                        Spacer(modifier = Modifier.width(30.dp))
                        ZMSwitch(
                            checked = true,
                            onCheckedChange = { },
                            enabled = true,
                            showIcon = true
                        )
                    }
                    Spacer(modifier = Modifier.height(30.dp))
                    // Last row: enabled without the icon, which completes the four flag
                    // combinations.
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        ZMSwitch(
                            checked = false,
                            onCheckedChange = { },
                            enabled = true,
                            showIcon = false
                        )
                        Spacer(modifier = Modifier.width(30.dp))
                        ZMSwitch(
                            checked = true,
                            onCheckedChange = { },
                            enabled = true,
                            showIcon = false
                        )
                    }
                }
            }
    }
}
