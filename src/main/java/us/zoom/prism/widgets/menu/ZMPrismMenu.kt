package us.zoom.prism.widgets.menu

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import us.zoom.prism.theme.ThemeFlavor
import us.zoom.prism.theme.ZMPrismTheme

@Composable
fun ZMMenu(
    modifier: Modifier = Modifier,
    expanded: Boolean,
    onDismissRequest: () -> Unit,
    content: @Composable ColumnScope.() -> Unit,
) {
    MaterialTheme(
        shapes = MaterialTheme.shapes.copy(
            extraSmall = RoundedCornerShape(12.dp), // Border radius for the menu
        ),
    ) {
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = onDismissRequest,
            modifier = modifier,
            content = content,
        )
    }
}

/**
 * [ZMMenuItem] is a component that represents a menu item with various styling options.
 *
 * @param variation The visual variation of the menu item.
 * @param text The text to display in the menu item.
 * @param leadingIcon Optional leading icon composable.
 * @param trailingIcon Optional trailing icon composable.
 * @param onClick Click handler for the menu item.
 * @param enabled Whether the menu item is enabled.
 */
@Composable
fun ZMMenuItem(
    variation: ZMMenuItemVariations = ZMMenuItemVariations.Default,
    text: String,
    onClick: () -> Unit,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    enabled: Boolean = true,
) {
    val modifier = Modifier.sizeIn(minHeight = 56.dp)
    val colors = variation.colors
    val contentPadding = PaddingValues(horizontal = 12.dp)
    DropdownMenuItem(
        text = {
            Text(
                text = text,
                modifier = Modifier.sizeIn(minWidth = 140.dp),
                fontSize = 16.sp,
                fontWeight = FontWeight.W400,
                lineHeight = 24.sp,
                textAlign = TextAlign.Start,
            )
        },
        onClick = onClick,
        modifier = modifier,
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        enabled = enabled,
        colors = colors,
        contentPadding = contentPadding,
    )
}

@Preview(showBackground = true, showSystemUi = false, locale = "en")
@Composable
fun PreviewMenu() {
    ZMPrismTheme(flavor = ThemeFlavor.System) {

        val expanded = remember { mutableStateOf(true) }

        ZMMenu(
            expanded = expanded.value,
            onDismissRequest = { expanded.value = false },
            content = {
                ZMMenuItem(text = "New Instant Meeting", onClick = {})
                ZMMenuItem(text = "Schedule", onClick = {})
            },
        )
    }
}
