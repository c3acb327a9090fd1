/*
 * Exposes ZMStandardBottomSheet as a separate composable whose eleven parameters it passes
 * straight through without changing them. No defaults are declared here, so every caller must
 * supply each value, including nulls for the two custom colors.
 */
package us.zoom.prism.widgets.bottomsheet

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

// Re-invokes the standard bottom sheet with its captured arguments when its scope recomposes.
@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
@Composable
internal fun ZMPrismBottomSheetZMStandardBottomSheetClosure3(
    modifier: Modifier,
    scaffoldState: BottomSheetScaffoldState,
    sheetContent: @Composable ColumnScope.() -> Unit,
    variations: ZMBottomSheetVariations,
    sheetPeekHeight: Float,
    customSheetContainerColor: Color?,
    customContainerColor: Color?,
    fullScreenTitle: String,
    fullScreenCloseIconAcc: String,
    fullScreenActions: @Composable RowScope.() -> Unit,
    content: @Composable (PaddingValues) -> Unit,
) {
        // Arguments match by position only. The two nullable colors share a type, as do the two
        // strings, so reordering either pair on one side still compiles but swaps their meaning.
        ZMStandardBottomSheet(
            modifier,
            scaffoldState,
            sheetContent,
            variations,
            sheetPeekHeight,
            customSheetContainerColor,
            customContainerColor,
            fullScreenTitle,
            fullScreenCloseIconAcc,
            fullScreenActions,
            content,
        )
}
