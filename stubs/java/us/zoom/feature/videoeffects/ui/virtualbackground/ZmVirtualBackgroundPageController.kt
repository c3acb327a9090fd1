// Stand-in for the meeting SDK's virtual-background controller: holds the backgrounds (built in and added from the
// photo picker), the one selected or blur, and the remove mode; no video engine applies them.
package us.zoom.feature.videoeffects.ui.virtualbackground

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import us.zoom.module.interfaces.ZmAbsComposePageController
import us.zoom.proguard.PhotoPicker
import us.zoom.proguard.VirtualBackgroundItemData
import us.zoom.videomeetings.R

class ZmVirtualBackgroundPageController(private val appContext: Context, backgrounds: List<VirtualBackgroundItemData>) :
    ZmAbsComposePageController() {

    companion object {
        const val REQUEST_ADD_IMAGE = 1101
    }

    class BackgroundState(private val none: Boolean, private val add: Boolean, val blurSelected: Boolean) {
        fun showNoneItem(): Boolean = none
        fun showAddItem(): Boolean = add
    }

    class Selection {
        internal val mode = MutableStateFlow(false)
        fun selectionModeFlow(): StateFlow<Boolean> = mode
        fun setSelectionMode(on: Boolean) { mode.value = on }
    }

    private val itemsFlow = MutableStateFlow(backgrounds)
    private val state = MutableStateFlow(BackgroundState(backgrounds.any { it.isSelected() }, true, false))
    private val selection = Selection()
    private var added = 0

    fun items(): StateFlow<List<VirtualBackgroundItemData>> = itemsFlow
    fun backgroundState(): StateFlow<BackgroundState> = state
    fun selection(): Selection = selection

    /** the background the engine would show: an item, or null for none or blur */
    fun selectedItem(): VirtualBackgroundItemData? = itemsFlow.value.firstOrNull { it.isSelected() }

    fun selectNone() = select(null, false)
    fun selectBlur() = select(null, true)
    fun selectItem(item: VirtualBackgroundItemData) = select(item.id, false)

    fun removeItem(item: VirtualBackgroundItemData) {
        if (!item.isRemovable()) return
        itemsFlow.value = itemsFlow.value.filter { it.id != item.id }
        if (item.isSelected()) select(null, false)
    }

    fun addImage(activity: Activity) {
        PhotoPicker.choosePhoto(activity, R.string.zm_select_a_image, REQUEST_ADD_IMAGE)
    }

    private fun select(id: String?, blur: Boolean) {
        itemsFlow.value = itemsFlow.value.map { it.withSelected(it.id == id) }
        state.value = BackgroundState(id != null || blur, state.value.showAddItem(), blur)
    }

    /** the picked image becomes a removable background and is selected */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        if (requestCode != REQUEST_ADD_IMAGE) return false
        val uri = data?.data
        if (resultCode == Activity.RESULT_OK && uri != null) {
            val item = VirtualBackgroundItemData("custom_${++added}", uri.lastPathSegment ?: uri.toString(), uri, true)
            itemsFlow.value = itemsFlow.value + item
            select(item.id, false)
        }
        return true
    }

    fun handlePermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray): Boolean = false

    /** the engine's background events: none come without an engine */
    suspend fun registerEventsBlock(activity: FragmentActivity, page: ZmVirtualBackgroundPage) = Unit

    override fun getContext(): Context = appContext
}
