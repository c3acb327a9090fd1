/*
 * Callable object holding a MutableState<Boolean>; each invoke passes that state and true to
 * MenuPreviewExpandedState.setExpanded.
 */
package us.zoom.prism.widgets.menu

import androidx.compose.runtime.MutableState

internal class ComposableSingletonsZMPrismMenuKtClosure8x1x1x1(
    internal val expandedDelegate: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        MenuPreviewExpandedState.setExpanded(expandedDelegate, true)
    }
}
