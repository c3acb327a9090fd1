// Stand-in for the meeting SDK's 3D-avatar controller: holds the avatars (built in, and the user's from the
// repository), the selected one, and the long-click sheet; no native engine draws the avatar.
package us.zoom.feature.videoeffects.ui.avatar

import android.content.Context
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import us.zoom.module.interfaces.ZmAbsComposePage
import us.zoom.module.interfaces.ZmAbsComposePageController
import us.zoom.proguard.AvatarItem
import us.zoom.proguard.AvatarRepository
import us.zoom.proguard.VideoEffectsGlobalState

class Zm3DAvatarPageController(
    private val appContext: Context,
    private val repository: AvatarRepository,
    private val globalState: VideoEffectsGlobalState,
    private val builtInNames: List<String>
) : ZmAbsComposePageController() {

    companion object {
        const val TYPE_BUILT_IN = 0
    }

    class TopButtonState(val showNoneButton: Boolean, val showAddButton: Boolean)

    class SelectionState {
        val isSelecting = MutableStateFlow(false)
    }

    class ActionSheetState(val target: AvatarItem?, val actions: List<AvatarCategory>)

    inner class ItemActionHandler : ZmAbsComposePageController() {
        private val sheet = MutableStateFlow(ActionSheetState(null, emptyList()))
        val actionSheetState: StateFlow<ActionSheetState> = sheet

        fun show(item: AvatarItem, page: ZmAbsComposePage) {
            val actions = if (item.type == AvatarRepository.TYPE_CUSTOM) listOf(AvatarCategory.Edit, AvatarCategory.Delete)
            else listOf(AvatarCategory.Edit)
            sheet.value = ActionSheetState(item, actions)
            globalState.showBottomSheet(page)
        }

        fun dismiss() {
            globalState.dismissBottomSheet()
        }

        fun onActionSelected(target: AvatarItem?, action: AvatarCategory) {
            target ?: return
            when (action) {
                AvatarCategory.Edit -> emit(AvatarPageEvent.SelectItemEvent(target.type, target.index))
                AvatarCategory.Delete -> {
                    repository.removeAvatar(target.index)
                    if (selected == target.type to target.index) selected = null
                    refresh()
                }
                else -> Unit
            }
        }

        override fun getContext(): Context = appContext
    }

    private val items = MutableStateFlow<List<AvatarItem>>(emptyList())
    private val eventFlow = MutableSharedFlow<AvatarPageEvent>(extraBufferCapacity = 4)
    private var selected: Pair<Int, Int>? = null

    val avatarItems: StateFlow<List<AvatarItem>> = items
    val topButtonState: StateFlow<TopButtonState> = MutableStateFlow(TopButtonState(true, true))
    val isEditing: StateFlow<Boolean> = MutableStateFlow(false)
    val selectionState = SelectionState()
    val itemActionHandler = ItemActionHandler()
    val events: SharedFlow<AvatarPageEvent> = eventFlow

    init {
        refresh()
    }

    /** the avatar the engine would draw, as (type, index); null for none */
    fun selectedAvatar(): Pair<Int, Int>? = selected

    fun onItemClick(item: AvatarItem) {
        selected = item.type to item.index
        refresh()
    }

    fun onNoneClick() {
        selected = null
        refresh()
    }

    fun onAddClick() = emit(AvatarPageEvent.DismissEvent)

    fun onSelectionIconClick(item: AvatarItem) = onItemClick(item)

    fun onAvatarCreated() {
        selected = repository.customAvatars().value.lastIndex.takeIf { it >= 0 }?.let { AvatarRepository.TYPE_CUSTOM to it }
        refresh()
    }

    fun onAvatarEdited() = refresh()
    fun onAvatarDeleted() = refresh()

    override fun onActivate() {
        super.onActivate()
        refresh()
    }

    private fun emit(event: AvatarPageEvent) {
        retainedScope.launch { eventFlow.emit(event) }
    }

    private fun refresh() {
        val builtIn = builtInNames.mapIndexed { i, name ->
            AvatarItem(i, TYPE_BUILT_IN, i, name, null, selected == TYPE_BUILT_IN to i, false)
        }
        val custom = repository.customAvatars().value.mapIndexed { i, avatar ->
            AvatarItem(avatar.id + 1000, AvatarRepository.TYPE_CUSTOM, i, avatar.info, avatar.bitmap,
                selected == AvatarRepository.TYPE_CUSTOM to i, true)
        }
        items.value = custom + builtIn
    }

    override fun getContext(): Context = appContext
}
