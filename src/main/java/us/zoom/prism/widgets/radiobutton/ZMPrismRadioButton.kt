package us.zoom.prism.widgets.radiobutton

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.RadioButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import us.zoom.prism.theme.ThemeFlavor
import us.zoom.prism.theme.ZMPrismTheme
import us.zoom.proguard.PrismTheme

/**
 * A composable que muestra un RadioButton personalizado con estilos y variaciones.
 *
 * @param selected Determina si el RadioButton está seleccionado.
 * @param onClick Callback que se dispara cuando se hace clic en el RadioButton.
 * @param modifier Modificador para configurar el layout y comportamiento del RadioButton.
 * @param enabled Determina si el RadioButton está habilitado.
 * @param variation Define la apariencia visual del RadioButton. Se puede usar para cambiar estilos personalizados.
 */
@Composable
fun ZMRadioButton(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    variation: ZMRadioButtonVariations = ZMRadioButtonVariations.Default,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // Composable que muestra un RadioButton de Material3 con estilos personalizados.
    RadioButton(
        selected = selected,  // Estado seleccionado
        onClick = onClick,    // Callback al hacer clic
        modifier = modifier,  // Modificador personalizado
        enabled = enabled,    // Estado habilitado/deshabilitado
        colors = variation.colors // Colores personalizados según la variación
    )
}

/**
 * Función de vista previa de Compose para mostrar cómo se vería el RadioButton en diferentes estados.
 * Esta función facilita la previsualización en Android Studio.
 */
@Preview(
  locale = "en",
  showBackground = true,
  showSystemUi = false
)
@Composable
fun PreviewRadioButton() {
    // Definir el tema que se usa en la vista previa
    ZMPrismTheme(ThemeFlavor.Light) {
        Column(modifier = Modifier.background(PrismTheme.colors.background)) {
            // Primera fila de RadioButtons: seleccionado/no seleccionado, ambos habilitados
            Row(verticalAlignment = Alignment.Top) {
                ZMRadioButton(
                    modifier = Modifier,
                    selected = true,     // Seleccionado
                    onClick = {},        // Sin acción (estado estático)
                    enabled = true,      // Habilitado
                    variation = ZMRadioButtonVariations.Default
                )
                Spacer(modifier = Modifier.width(10.dp))             // Espaciado horizontal
                ZMRadioButton(
                    modifier = Modifier,
                    selected = false,    // No seleccionado
                    onClick = {},        // Sin acción (estado estático)
                    enabled = true,      // Habilitado
                    variation = ZMRadioButtonVariations.Default
                )
            }

            // Espaciado vertical entre filas
            Spacer(modifier = Modifier.height(10.dp))

            // Segunda fila de RadioButtons
            Row(verticalAlignment = Alignment.Top) {
                ZMRadioButton(
                    modifier = Modifier,
                    selected = true,     // Seleccionado
                    onClick = {},        // Sin acción (estado estático)
                    enabled = false,     // Deshabilitado
                    variation = ZMRadioButtonVariations.Default
                )
                Spacer(modifier = Modifier.width(10.dp))             // Espaciado horizontal
                ZMRadioButton(
                    modifier = Modifier,
                    selected = false,    // No seleccionado
                    onClick = {},        // Sin acción (estado estático)
                    enabled = false,     // Deshabilitado
                    variation = ZMRadioButtonVariations.Default
                )
            }
        }
    }
}
