/*
 * Maps each checkbox style variant to a Material 3 CheckboxColors built from PrismTheme tokens, so
 * the colors can only be resolved during composition.
 */
package us.zoom.prism.widgets.checkbox

import androidx.compose.material3.CheckboxColors
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.runtime.Composable
import us.zoom.proguard.PrismTheme

/**
 *
 * A sealed class used to determine the checkbox's styles.
 */
sealed class ZMCheckboxVariations {

    /**
     * The getter is composable because implementations read PrismTheme tokens.
     */
    @get:Composable
    abstract val colors: CheckboxColors

    /**
     * Disabled checked, unchecked and indeterminate boxes share one disabled token, so they look
     * alike.
     */
    object Default : ZMCheckboxVariations() {
        override val colors: CheckboxColors
            @Composable
            get() {
                // A new color set is built on every read.
                return CheckboxDefaults.colors(
                    checkedColor = PrismTheme.tokens.checkedBoxColor,
                    uncheckedColor = PrismTheme.tokens.uncheckedBoxColor,
                    checkmarkColor = PrismTheme.tokens.checkmarkColor,
                    disabledCheckedColor = PrismTheme.tokens.disabledColor,
                    disabledUncheckedColor = PrismTheme.tokens.disabledColor,
                    disabledIndeterminateColor = PrismTheme.tokens.disabledColor
                )
            }
    }
}
