// Stand-in for the meeting SDK's video-effects global UI state: the page shown as a dialog and the page shown as a bottom sheet.
package us.zoom.proguard

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import us.zoom.module.interfaces.ZmAbsComposePage

class VideoEffectsGlobalState {
    class DialogState(val dialogPage: ZmAbsComposePage?)
    class BottomSheetState(val bottomSheetPage: ZmAbsComposePage?)

    private val dialog = MutableStateFlow(DialogState(null))
    private val sheet = MutableStateFlow(BottomSheetState(null))

    val dialogState: StateFlow<DialogState> = dialog
    val bottomSheetState: StateFlow<BottomSheetState> = sheet

    fun showDialog(page: ZmAbsComposePage) { dialog.value = DialogState(page) }
    fun showBottomSheet(page: ZmAbsComposePage) { sheet.value = BottomSheetState(page) }
    fun dismissBottomSheet() { sheet.value = BottomSheetState(null) }
}
