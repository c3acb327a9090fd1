package us.zoom.prism.widgets.menu

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import us.zoom.prism.widgets.divider.Divider

// Preview menu content: plain items, items with leading/trailing icons and a disabled item.
internal object ComposableSingletonsZMPrismMenuKtClosure7 : @Composable ColumnScope.() -> Unit {

    @Composable
    override fun invoke(menuScope: ColumnScope) {
        for (i in 0 until 3) {
            MenuItem(text = "Title $i", onClick = {})
        }
        Divider(Modifier.fillMaxWidth())
        MenuItem(
            text = "Title Trailing",
            onClick = {},
            trailingIcon = ComposableSingletonsZMPrismMenuKtClosure
        )
        MenuItem(
            text = "Title Leading",
            onClick = {},
            leadingIcon = ComposableSingletonsZMPrismMenuKtClosure2
        )
        MenuItem(
            text = "Title Both",
            onClick = {},
            leadingIcon = ComposableSingletonsZMPrismMenuKtClosure3,
            trailingIcon = ComposableSingletonsZMPrismMenuKtClosure4
        )
        Divider(Modifier.fillMaxWidth())
        MenuItem(
            text = "Title Disable",
            onClick = {},
            leadingIcon = ComposableSingletonsZMPrismMenuKtClosure5,
            trailingIcon = ComposableSingletonsZMPrismMenuKtClosure6,
            enabled = false
        )
    }
}
