/*
 * Alert dialog color variants. Default builds AlertDialogColors from the theme's primary
 * background, first text color and level-2 shadow, in that order, each time colors is read.
 */
package us.zoom.prism.widgets.dialog

import androidx.compose.runtime.Composable
import us.zoom.proguard.AlertDialogColors
import us.zoom.proguard.PrismTheme

sealed class ZMAlertDialogVariations {
    object Default : ZMAlertDialogVariations() {
        override val colors: AlertDialogColors
            @Composable
            get() = AlertDialogColors(
                PrismTheme.colorScheme.getBgPrimary(),
                PrismTheme.colorScheme.getTextFirst(),
                PrismTheme.colorScheme.getShadowLevel2(),
            )
    }

    abstract val colors: AlertDialogColors
        /**
         * The getter is composable, so colors can only be read from composable code.
         */
        @Composable get
}
