/*
 * Composable content that draws the filled Close icon from the Material icon set at 20 dp square,
 * with dismissIconDes as its content description.
 */
package us.zoom.prism.widgets.dialog

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class ZMPrismDialogZMFullScreenDialogClosure2x1x1x1x1(
    private val dismissIconDes: String?,
    private val dirty: Int,
) : @Composable () -> Unit {

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    override fun invoke() {
        Icon(
            Icons.Filled.Close,
            dismissIconDes,
            Modifier.size(20.dp)
        )
    }
}
