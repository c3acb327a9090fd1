/*
 * Draws the filled close icon for the bottom sheet top bar, with the caller's text as its content
 * description for accessibility.
 */
package us.zoom.prism.widgets.bottomsheet

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * [ZMPrismBottomSheetZMBottomSheetTopBarClosure2x1] draws the close icon
 * of [ZMBottomSheetTopBar]. Takes the accessibility label.
 */
@Composable
internal fun ZMPrismBottomSheetZMBottomSheetTopBarClosure2x1(closeIconAcc: String) {
        // Padding comes before size in the chain, so the icon is 24 dp inside a 4 dp margin,
        // taking 32 dp each way.
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = closeIconAcc,
            modifier = Modifier
                .padding(4.dp)
                .size(24.dp),
        )
}
