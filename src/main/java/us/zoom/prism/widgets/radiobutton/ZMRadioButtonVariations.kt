package us.zoom.prism.widgets.radiobutton

import androidx.compose.material3.RadioButtonColors
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.runtime.Composable
import us.zoom.proguard.PrismTheme

sealed class ZMRadioButtonVariations {
    // Define la propiedad 'colors' como una propiedad composable que retorna RadioButtonColors.
    abstract val colors: RadioButtonColors
        @Composable get

    // Implementación de una variación Default de ZMRadioButtonVariations.
    object Default: ZMRadioButtonVariations() {
        override val colors: RadioButtonColors
            @Composable get() {
                // Composable que usa los colores del tema Prism de ZM para construir los colores del RadioButton.
                return RadioButtonDefaults.colors(
                    selectedColor = PrismTheme.colors.selectedControl, // Color cuando el RadioButton está seleccionado
                    unselectedColor = PrismTheme.colors.unselectedControl, // Color cuando el RadioButton no está seleccionado
                    disabledSelectedColor = PrismTheme.colors.disabledControl, // Color del RadioButton seleccionado cuando está deshabilitado
                    disabledUnselectedColor = PrismTheme.colors.disabledControl, // Color del RadioButton no seleccionado cuando está deshabilitado
                )
            }
    }
}
