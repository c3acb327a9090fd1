package us.zoom.prism.widgets.bottomsheet

import androidx.compose.runtime.Composable

/**
 * [ZMPrismBottomSheetZMModalBottomSheetClosure] is the content of
 * `ZMModalBottomSheet`: it draws [ZMBottomSheetContent] for the captured
 * [ZMBottomSheetVariations].
 */
@Composable
internal fun ZMPrismBottomSheetZMModalBottomSheetClosure(variations: ZMBottomSheetVariations) {
        ZMBottomSheetContent(variations)
}
