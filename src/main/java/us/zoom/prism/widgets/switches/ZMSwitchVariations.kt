/*
 * Describes the colour sets a ZMSwitch can use as a sealed hierarchy whose members expose
 * SwitchColors through a composable getter, so theme values are read during composition; Default
 * is the only member declared here.
 */
package us.zoom.prism.widgets.switches

import androidx.compose.material3.SwitchColors
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import us.zoom.proguard.PrismTheme

sealed class ZMSwitchVariations {

    /**
     * As a composable getter, colors can only be read inside composition, as ZMSwitch does when it
     * passes it to Switch.
     */
    @get:Composable
    abstract val colors: SwitchColors

    object Default : ZMSwitchVariations() {

        /**
         * Fills every Material slot from theme colours: the checked icon takes the unchecked thumb
         * colour and the unchecked icon the unchecked track colour, while the disabled thumb and
         * track colours swap places between the checked and unchecked states.
         */
        @get:Composable
        override val colors: SwitchColors
            get() = SwitchDefaults.colors(
                checkedThumbColor = PrismTheme.colors.checkedThumbColor(),
                checkedTrackColor = PrismTheme.colors.checkedTrackColor(),
                checkedBorderColor = PrismTheme.colors.checkedTrackColor(),
                checkedIconColor = PrismTheme.colors.uncheckedThumbColor(),
                uncheckedThumbColor = PrismTheme.colors.uncheckedThumbColor(),
                uncheckedTrackColor = PrismTheme.colors.uncheckedTrackColor(),
                uncheckedBorderColor = PrismTheme.colors.uncheckedThumbColor(),
                uncheckedIconColor = PrismTheme.colors.uncheckedTrackColor(),
                disabledCheckedThumbColor = PrismTheme.colors.disabledThumbColor(),
                disabledCheckedTrackColor = PrismTheme.colors.disabledTrackColor(),
                disabledCheckedBorderColor = PrismTheme.colors.disabledTrackColor(),
                disabledCheckedIconColor = PrismTheme.colors.disabledTrackColor(),
                disabledUncheckedThumbColor = PrismTheme.colors.disabledTrackColor(),
                disabledUncheckedTrackColor = PrismTheme.colors.disabledThumbColor(),
                disabledUncheckedIconColor = PrismTheme.colors.disabledThumbColor(),
                disabledUncheckedBorderColor = PrismTheme.colors.disabledTrackColor()
            )
    }

}
