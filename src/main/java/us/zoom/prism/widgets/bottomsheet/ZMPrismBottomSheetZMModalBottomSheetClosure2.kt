/*
 * Forwards every argument unchanged, in the same order, to ZMModalBottomSheet, so the call can be
 * passed where a composable with these parameters is expected.
 */
package us.zoom.prism.widgets.bottomsheet

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * Recomposition lambda for [ZMModalBottomSheet].
 */
@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
@Composable
internal fun ZMPrismBottomSheetZMModalBottomSheetClosure2(
    modifier: Modifier,
    sheetState: SheetState,
    customContainerColor: Color?,
    variations: ZMBottomSheetVariations,
    dragHandle: (@Composable () -> Unit)?,
    onDismissRequest: () -> Unit,
    content: @Composable ColumnScope.() -> Unit,
) {
        // Arguments are positional, so their order must match ZMModalBottomSheet's parameter list
        // or values bind to the wrong parameters.
        ZMModalBottomSheet(
            modifier,
            sheetState,
            customContainerColor,
            variations,
            dragHandle,
            onDismissRequest,
            content,
        )
}
