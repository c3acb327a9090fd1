package us.zoom.prism.widgets.button

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * A Prism button in the colours given (the video-effects pages' top buttons): an optional icon (named icon,
 * leadingIcon or prefixIcon by its callers) before the text, filled or outlined, in one of the button sizes.
 */
@Composable
fun ZMPrismButton(
    text: String,
    colors: ButtonColors,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    size: ButtonSize = ButtonSize.Medium,
    outlined: Boolean = false,
    icon: (@Composable () -> Unit)? = null,
    leadingIcon: (@Composable () -> Unit)? = null,
    prefixIcon: (@Composable () -> Unit)? = null
) {
    val buttonModifier = modifier.defaultMinSize(size.minSize.width, size.minSize.height)
    val content: @Composable RowScope.() -> Unit = {
        val start = icon ?: leadingIcon ?: prefixIcon
        if (start != null) {
            start()
            if (text.isNotEmpty()) Spacer(modifier = Modifier.width(4.dp))
        }
        if (text.isNotEmpty()) {
            Text(text = text, fontSize = size.textSize, fontWeight = size.fontWeight, lineHeight = size.lineHeight, maxLines = 1)
        }
    }
    if (outlined) {
        OutlinedButton(onClick, buttonModifier, shape = size.shape, colors = colors, contentPadding = size.contentPadding, content = content)
    } else {
        Button(onClick, buttonModifier, shape = size.shape, colors = colors, contentPadding = size.contentPadding, content = content)
    }
}
