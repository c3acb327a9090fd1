/*
 * Draws the filled Edit material icon as a 24 dp glyph with 4 dp of padding around it.
 */
package us.zoom.prism.widgets.bottomsheet

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ZMPrismBottomSheetLambda8 {
    @Composable
    fun invoke() {
        // Padding comes before size, so the 24 dp applies to the glyph itself and the whole icon
        // takes 32 dp square (4 + 24 + 4).
        Icon(
            Icons.Filled.Edit,
            contentDescription = "",
            modifier = Modifier.padding(4.dp).size(24.dp),
        )
    }
}
