/*
 * Supplies menu item colors through a sealed set of variations whose composable getter reads theme
 * colors during composition.
 */
package us.zoom.prism.widgets.menu

import androidx.compose.material3.MenuDefaults
import androidx.compose.material3.MenuItemColors
import androidx.compose.runtime.Composable
import us.zoom.proguard.PrismTheme

/**
 * Different style variations for menu item component.
 */
sealed class ZMMenuItemVariations {
    /**
     * Being a composable getter, colors can only be read from composable code, and it is
     * recomputed on each read.
     */
    abstract val colors: MenuItemColors
        @Composable get

    /**
     * Default variation of the menu item.
     * Uses default colors from the theme.
     */
    object Default : ZMMenuItemVariations() {
        override val colors: MenuItemColors
            @Composable get() = PrismTheme.run {
                // Text and both icons share one color when enabled and another when disabled;
                // slots not passed here keep the MenuDefaults values.
                MenuDefaults.itemColors(
                    textColor = colorScheme.textPrimary,
                    leadingIconColor = colorScheme.textPrimary,
                    trailingIconColor = colorScheme.textPrimary,
                    disabledTextColor = colorScheme.textDisabled,
                    disabledLeadingIconColor = colorScheme.textDisabled,
                    disabledTrailingIconColor = colorScheme.textDisabled,
                )
            }
    }
}
