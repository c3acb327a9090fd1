/*
 * Supplies the colors a tab row uses for its indicator, divider, selected content and unselected
 * content, each taken from PrismTheme. The sealed base declares four composable getters, and
 * Default maps each one to a theme color.
 */
package us.zoom.prism.widgets.tabs

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import us.zoom.proguard.PrismTheme

sealed class ZMTabsVariations {

    object Default : ZMTabsVariations() {

        @Composable
        override fun getIndicatorColor(): Color {
            return PrismTheme.colors.actionDefault
        }

        @Composable
        override fun getDividerColor(): Color {
            return PrismTheme.colors.neutral2
        }

        @Composable
        override fun getSelectedContentColor(): Color {
            return PrismTheme.colors.black1
        }

        @Composable
        override fun getUnselectedContentColor(): Color {
            return PrismTheme.colors.neutral7
        }

    }

    @Composable
    abstract fun getIndicatorColor(): Color

    @Composable
    abstract fun getDividerColor(): Color

    @Composable
    abstract fun getSelectedContentColor(): Color

    @Composable
    abstract fun getUnselectedContentColor(): Color

}
