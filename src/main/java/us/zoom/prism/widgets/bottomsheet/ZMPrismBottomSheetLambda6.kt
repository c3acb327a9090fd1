/*
 * Shows one fixed "Sheet Content" text with default styling inside the given row.
 */
package us.zoom.prism.widgets.bottomsheet

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object ZMPrismBottomSheetLambda6 {
    @Composable
    fun invoke(rowScope: RowScope) {
        Text(text = "Sheet Content")
    }
}
