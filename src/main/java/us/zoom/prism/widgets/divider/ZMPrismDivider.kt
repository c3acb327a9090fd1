/*
 * Draws a Material 3 divider whose thickness and color come from the given variation, which
 * defaults to Default.
 */
package us.zoom.prism.widgets.divider

import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun ZMDivider(
    modifier: Modifier = Modifier,
    variation: ZMDividerVariations = ZMDividerVariations.Default,
) {
    Divider(
        modifier = modifier,
        thickness = variation.thickness,
        color = variation.color,
    )
}
