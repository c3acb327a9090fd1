// Stand-in for the Prism kit's horizontal spacer: an empty gap of the given width in dp.
package us.zoom.proguard

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun HorizontalSpacer(width: Int, modifier: Modifier) {
    Spacer(modifier.width(width.dp))
}
