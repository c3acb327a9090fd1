/*
 * Holds one composable lambda that lays out a fixed sample of ZMPrismButton: a column of two rows,
 * the first at ButtonSizes.Large and the second at ButtonSizes.Medium. Each row shows the
 * Highlight, Primary and Danger variations and then a disabled Danger, all with the same label and
 * home icon. Sizes can therefore be compared down a column and variations across a row. The lambda
 * holds no state and its onCheckedChange handlers do nothing, so it only renders.
 */
package us.zoom.prism.widgets.button

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import us.zoom.proguard.PrismTheme

internal object ComposableSingletons {

    object ZMPrismButtonKt {

        /**
         * Must be invoked from a composition, because it reads PrismTheme.colors and calls
         * composables. The Column background paints the theme background behind both rows.
         */
        val lambda3: @Composable () -> Unit = {
            Column(
                modifier = Modifier.background(PrismTheme.colors.background)
            ) {
                // Centered vertical alignment keeps the buttons on one horizontal axis if their
                // measured heights differ.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    ZMPrismButton(
                        modifier = Modifier,
                        size = ButtonSizes.Large,
                        variation = FeatureButtonVariations.Highlight,
                        text = "Label",
                        icon = Icons.Filled.Home,
                        onCheckedChange = { },
                    )
                    // A 10 dp gap between neighboring buttons; a spacer of the same width
                    // separates every pair in both rows.
                    Spacer(modifier = Modifier.width(10.dp))
                    ZMPrismButton(
                        modifier = Modifier,
                        size = ButtonSizes.Large,
                        variation = FeatureButtonVariations.Primary,
                        text = "Label",
                        icon = Icons.Filled.Home,
                        onCheckedChange = {  },
                    )
                    Spacer(modifier = Modifier.width(10.dp))
                    ZMPrismButton(
                        modifier = Modifier,
                        size = ButtonSizes.Large,
                        variation = FeatureButtonVariations.Danger,
                        text = "Label",
                        icon = Icons.Filled.Home,
                        onCheckedChange = { },
                    )
                    Spacer(modifier = Modifier.width(10.dp))
                    // Differs from the Danger button before it only by enabled = false, so the
                    // disabled colors appear right next to the enabled ones.
                    ZMPrismButton(
                        modifier = Modifier,
                        size = ButtonSizes.Large,
                        variation = FeatureButtonVariations.Danger,
                        text = "Label",
                        enabled = false,
                        icon = Icons.Filled.Home,
                        onCheckedChange = {  },
                    )
                }
                // A 10 dp vertical gap between the Large row and the Medium row.
                Spacer(modifier = Modifier.height(10.dp))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    ZMPrismButton(
                        modifier = Modifier,
                        size = ButtonSizes.Medium,
                        variation = FeatureButtonVariations.Highlight,
                        text = "Label",
                        icon = Icons.Filled.Home,
                        onCheckedChange = { },
                    )
                    Spacer(modifier = Modifier.width(10.dp))
                    ZMPrismButton(
                        modifier = Modifier,
                        size = ButtonSizes.Medium,
                        variation = FeatureButtonVariations.Primary,
                        text = "Label",
                        icon = Icons.Filled.Home,
                        onCheckedChange = {  },
                    )
                    Spacer(modifier = Modifier.width(10.dp))
                    ZMPrismButton(
                        modifier = Modifier,
                        size = ButtonSizes.Medium,
                        variation = FeatureButtonVariations.Danger,
                        text = "Label",
                        icon = Icons.Filled.Home,
                        onCheckedChange = {  },
                    )
                    Spacer(modifier = Modifier.width(10.dp))
                    // A disabled Danger button at Medium size. Here enabled comes before text,
                    // which has no effect because all arguments are named.
                    ZMPrismButton(
                        modifier = Modifier,
                        size = ButtonSizes.Medium,
                        variation = FeatureButtonVariations.Danger,
                        enabled = false,
                        text = "Label",
                        icon = Icons.Filled.Home,
                        onCheckedChange = {  },
                    )
                }
            }
        }
    }
}
