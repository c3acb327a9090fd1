/*
 * Full-screen dialog color variants. Default builds FullScreenDialogColors from the theme's
 * alpha-80 overlay, primary background and first text color, with that same text color passed for
 * both of the last two arguments.
 */
package us.zoom.prism.widgets.dialog

import androidx.compose.runtime.Composable
import us.zoom.proguard.FullScreenDialogColors
import us.zoom.proguard.PrismTheme

sealed class ZMFullScreenDialogVariations {

    object Default : ZMFullScreenDialogVariations() {
        override val colors: FullScreenDialogColors
            @Composable
            get() = FullScreenDialogColors(
                PrismTheme.colorScheme.getTransentOverlayAlpha80(),
                PrismTheme.colorScheme.getBgPrimary(),
                PrismTheme.colorScheme.getTextFirst(),
                PrismTheme.colorScheme.getTextFirst(),
            )
    }

    abstract val colors: FullScreenDialogColors
        /**
         * The getter is composable, so colors can only be read from composable code.
         */
        @Composable get
}
