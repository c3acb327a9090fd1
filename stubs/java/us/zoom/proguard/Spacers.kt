// Stand-in for the meeting SDK's Prism spacers: empty space of a given width in a row or height in a column.
package us.zoom.proguard

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun HorizontalSpacer(space: Dp, modifier: Modifier = Modifier) {
    Spacer(modifier.width(space))
}

@Composable
fun HorizontalSpacer(width: Int, modifier: Modifier) {
    Spacer(modifier.width(width.dp))
}

@Composable
fun VerticalSpacer(space: Dp, modifier: Modifier = Modifier) {
    Spacer(modifier.height(space))
}
