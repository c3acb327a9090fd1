/*
 * Supplies the outlined star icon at 16 dp that the preview content uses as the leading icon of
 * the "Title Leading" item.
 */
package us.zoom.prism.widgets.menu

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Star
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * It is typed as a no-argument composable lambda, so it can be passed straight to a leadingIcon
 * argument.
 */
internal val ComposableSingletonsZMPrismMenuKtClosure2: @Composable () -> Unit = {
        Icon(Icons.Outlined.Star, "", Modifier.size(16.dp))
}
