/*
 * Lays out a fixed-height, full-width area inside a column and centers one button in it whose
 * click does nothing. The button's label comes from the shared modalSheetButtonContent lambda in
 * ComposableSingletonsZMPrismBottomSheetKt.
 */
package us.zoom.prism.widgets.bottomsheet

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ZMPrismBottomSheetLambda4 {
    @Composable
    fun invoke(columnScope: ColumnScope) {
        // The 300 dp height fixes the box size whatever size the button needs.
        Box(
            modifier = Modifier
                .height(300.dp)
                .fillMaxWidth()
        ) {
            // align is only available inside the Box content block.
            Button(
                onClick = {},
                modifier = Modifier.align(Alignment.Center),
                content = ComposableSingletonsZMPrismBottomSheetKt.lambdas.modalSheetButtonContent,
            )
        }
    }
}
