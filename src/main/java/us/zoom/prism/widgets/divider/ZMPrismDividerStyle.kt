/*
 * Declares the divider styles, each supplying a thickness and a color that are read during
 * composition.
 */
package us.zoom.prism.widgets.divider

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import us.zoom.proguard.PrismTheme

sealed class ZMDividerVariations {

    abstract val thickness: Dp
    abstract val color: Color
        /**
         * The getter is composable, so color can only be read during composition.
         */
        @Composable get

    object Default: ZMDividerVariations(){
        override val thickness: Dp
            get() = 1.dp
        override val color: Color
            /**
             * Fetched from PrismTheme on every read, not stored.
             */
            @Composable get() = PrismTheme.instance.colors.divider
    }
}
