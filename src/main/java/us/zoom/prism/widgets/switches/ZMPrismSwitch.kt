/*
 * Wraps the Material 3 Switch in one composable that adds a default size, an optional
 * check-or-close icon on the thumb and a colour set from a ZMSwitchVariations value, then previews
 * it. The checked value is only read, never stored, so callers hold the state and must flip it in
 * onCheckedChange for the switch to move.
 */
package us.zoom.prism.widgets.switches

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Check
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import us.zoom.prism.theme.ThemeFlavor
import us.zoom.prism.theme.ZMPrismTheme

/**
 * Passing null for onCheckedChange leaves the Material switch with no toggle action, so it only
 * shows the given state. A customSize replaces both width and height; for example, DpSize(36.dp,
 * 20.dp) gives the compact switch in the preview.
 */
@Composable
fun ZMSwitch(
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
    showIcon: Boolean = false,
    enabled: Boolean = true,
    variations: ZMSwitchVariations = ZMSwitchVariations.Default,
    customSize: DpSize? = null
) {
    // Colours come from the variation's composable getter, so they are read from the current theme
    // while this call composes.
    Switch(
        checked = checked,
        onCheckedChange = onCheckedChange,
        // Falls back to a 52x32 dp switch when no custom size is given
        modifier = Modifier.size(customSize ?: DpSize(52.dp, 32.dp)),
        thumbContent = if (showIcon) {
            {
                // The icon follows checked on each recomposition: true shows the check mark and
                // false the cross. Its empty contentDescription gives it no spoken label.
                Icon(
                    imageVector = if (checked) {
                        Icons.Outlined.Check
                    } else {
                        Icons.Outlined.Close
                    },
                    contentDescription = ""
                )
            }
        } else {
            // Null thumb content draws the thumb with no icon.
            null
        },
        enabled = enabled,
        colors = variations.colors
    )
}

/**
 * Shows three rows under the light theme, each with an enabled and a disabled unchecked switch:
 * the default size without an icon, the 36x20 dp custom size, and the default size with an icon.
 */
@Preview(locale = "en", showBackground = true, showSystemUi = false)
@Composable
fun PreviewSwitch() {
    ZMPrismTheme(ThemeFlavor.Light) {
        Column(verticalArrangement = Arrangement.spacedBy(24.dp)) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                ZMSwitch(
                    checked = false,
                    onCheckedChange = {
                    },
                    showIcon = false
                )
                ZMSwitch(
                    checked = false,
                    onCheckedChange = {
                    },
                    showIcon = false,
                    enabled = false
                )
            }
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                ZMSwitch(
                    checked = false,
                    onCheckedChange = {
                    },
                    customSize = DpSize(36.dp, 20.dp),
                    showIcon = false
                )
                ZMSwitch(
                    checked = false,
                    onCheckedChange = {
                    },
                    customSize = DpSize(36.dp, 20.dp),
                    showIcon = false,
                    enabled = false
                )
            }
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Because checked is false, showIcon draws the Close icon in both the enabled and
                // the disabled thumb.
                ZMSwitch(
                    checked = false,
                    onCheckedChange = {
                    },
                    showIcon = true
                )
                ZMSwitch(
                    checked = false,
                    onCheckedChange = {
                    },
                    showIcon = true,
                    enabled = false
                )
            }
        }
    }
}
