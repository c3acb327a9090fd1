/*
 * Draws a three-state checkbox by passing the caller's state, click handler, modifier and enabled
 * flag straight to Material 3's TriStateCheckbox, with its colours taken from the chosen
 * ZMCheckboxVariations value. The preview shows every state, enabled and disabled, on the light
 * theme's background, so each colour set can be checked at a glance.
 */
package us.zoom.prism.widgets.checkbox

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.TriStateCheckbox
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import us.zoom.prism.theme.ThemeFlavor
import us.zoom.prism.theme.ZMPrismTheme
import us.zoom.proguard.PrismTheme

/**
 * The checkbox keeps no state of its own. A click only calls onClick, so the caller must update
 * state there. Otherwise the box never changes, for example from Off to On.
 */
@Composable
fun ZMCheckbox(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    variation: ZMCheckboxVariations = ZMCheckboxVariations.Default,
    state: ToggleableState,
    onClick: () -> Unit,
) {
    // When enabled is false, TriStateCheckbox ignores clicks and draws with the variation's
    // disabled colours.
    TriStateCheckbox(
        state = state,
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        colors = variation.colors,
    )
}

@Preview(showSystemUi = false, showBackground = true, locale = "en")
@Composable
fun PreviewCheckbox() {
    ZMPrismTheme(ThemeFlavor.Light) {
        // The top row is enabled and the bottom row disabled. Each row shows Off, On and
        // Indeterminate from left to right, 10 dp apart.
        Column(
            modifier = Modifier.background(PrismTheme.colors.background),
        ) {
            Row(
                verticalAlignment = Alignment.Top,
            ) {
                ZMCheckbox(modifier = Modifier, variation = ZMCheckboxVariations.Default, state = ToggleableState.Off, onClick = {})
                Spacer(Modifier.width(10.dp))
                ZMCheckbox(modifier = Modifier, variation = ZMCheckboxVariations.Default, state = ToggleableState.On, onClick = {})
                Spacer(Modifier.width(10.dp))
                ZMCheckbox(modifier = Modifier, variation = ZMCheckboxVariations.Default, state = ToggleableState.Indeterminate, onClick = {})
            }
            Spacer(Modifier.height(10.dp))
            Row(
                verticalAlignment = Alignment.Top,
            ) {
                // onClick is empty here, and with enabled false it is never called anyway.
                ZMCheckbox(modifier = Modifier, enabled = false, variation = ZMCheckboxVariations.Default, state = ToggleableState.Off, onClick = {})
                Spacer(Modifier.width(10.dp))
                ZMCheckbox(modifier = Modifier, enabled = false, variation = ZMCheckboxVariations.Default, state = ToggleableState.On, onClick = {})
                Spacer(Modifier.width(10.dp))
                ZMCheckbox(modifier = Modifier, enabled = false, variation = ZMCheckboxVariations.Default, state = ToggleableState.Indeterminate, onClick = {})
            }
        }
    }
}
