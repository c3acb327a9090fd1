/*
 * Builds a menu body as a ColumnScope extension, so it runs only with a column scope receiver, and
 * its items and full-width dividers appear in call order. Every onClick is an empty lambda, so
 * tapping an item changes nothing. All icons come from the top-level lambdas declared beside this
 * file rather than from inline lambdas.
 */
package us.zoom.prism.widgets.menu

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import us.zoom.prism.widgets.divider.ZMDivider as Divider

// Preview menu content: plain items, items with leading/trailing icons and a disabled item.
internal val ComposableSingletonsZMPrismMenuKtClosure7: @Composable ColumnScope.() -> Unit = {
        for (i in 0 until 3) {
            // Because i runs 0 until 3, this emits "Title 0", "Title 1" and "Title 2", three items
            // with no icons.
            ZMMenuItem(text = "Title $i", onClick = {})
        }
        Divider(Modifier.fillMaxWidth())
        ZMMenuItem(
            text = "Title Trailing",
            onClick = {},
            trailingIcon = ComposableSingletonsZMPrismMenuKtClosure
        )
        ZMMenuItem(
            text = "Title Leading",
            onClick = {},
            leadingIcon = ComposableSingletonsZMPrismMenuKtClosure2
        )
        ZMMenuItem(
            text = "Title Both",
            onClick = {},
            leadingIcon = ComposableSingletonsZMPrismMenuKtClosure3,
            trailingIcon = ComposableSingletonsZMPrismMenuKtClosure4
        )
        Divider(Modifier.fillMaxWidth())
        ZMMenuItem(
            text = "Title Disable",
            onClick = {},
            leadingIcon = ComposableSingletonsZMPrismMenuKtClosure5,
            trailingIcon = ComposableSingletonsZMPrismMenuKtClosure6,
            enabled = false
        )
}
