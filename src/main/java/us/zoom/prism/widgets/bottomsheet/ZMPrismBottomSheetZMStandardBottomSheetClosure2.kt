/*
 * Renders the standard sheet's body: while the top-bar flag is true it shows ZMBottomSheetTopBar
 * with the full-screen title, close label and actions, otherwise ZMBottomSheetContent.
 */
package us.zoom.prism.widgets.bottomsheet

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * [ZMPrismBottomSheetZMStandardBottomSheetClosure2] renders the sheet body
 * of `ZMStandardBottomSheet`. Switches between [ZMBottomSheetTopBar]
 * and [ZMBottomSheetContent] based on [showTopBarState]. Closing the top
 * bar hides it and partially expands the sheet.
 */
@OptIn(
    androidx.compose.material3.ExperimentalMaterial3Api::class
)
@Composable
internal fun ZMPrismBottomSheetZMStandardBottomSheetClosure2(
    variations: ZMBottomSheetVariations,
    fullScreenTitle: String,
    fullScreenCloseIconAcc: String,
    fullScreenActions: @Composable RowScope.() -> Unit,
    showTopBarState: MutableState<Boolean>,
    scope: CoroutineScope,
    scaffoldState: BottomSheetScaffoldState
) {
        // Reading the flag here subscribes this composition, so any change to it swaps the two
        // branches.
        if (isShowTopBar(showTopBarState)) {
            ZMBottomSheetTopBar(
                variations,
                fullScreenTitle,
                fullScreenCloseIconAcc,
                {
                    // The close action launches in the caller's scope because partialExpand
                    // suspends while the sheet animates.
                    scope.launch {
                        // The flag is cleared before the animation starts, so the content replaces
                        // the top bar at once.
                        setShowTopBar(showTopBarState, false)
                        scaffoldState.bottomSheetState.partialExpand()
                    }
                },
                fullScreenActions,
            )
        } else {
            ZMBottomSheetContent(variations)
        }
}
