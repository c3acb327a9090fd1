/*
 * Fills all the space the parent gives it with a box and centers one button in it whose click does
 * nothing. The button's label comes from the shared standardSheetButtonContent lambda.
 */
package us.zoom.prism.widgets.bottomsheet

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

internal object ZMPrismBottomSheetLambda7 {
    @Composable
    fun invoke(columnScope: ColumnScope) {
        // Unlike a fixed height, fillMaxSize makes the box as large as its parent allows.
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            Button(
                onClick = {},
                modifier = Modifier.align(Alignment.Center),
                content = ComposableSingletonsZMPrismBottomSheetKt.lambdas.standardSheetButtonContent,
            )
        }
    }
}
