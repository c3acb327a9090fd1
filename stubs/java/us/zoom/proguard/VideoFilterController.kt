// Stand-in for the meeting SDK's video-filter controller: holds the filters, the one selected and the loading flag; no video engine applies them.
package us.zoom.proguard

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import us.zoom.module.interfaces.ZmAbsComposePageController

class VideoFilterController(private val appContext: Context, filters: List<VideoFilterItemModel>) : ZmAbsComposePageController() {

    class TopButtonsState(private val noneVisible: Boolean) {
        fun isNoneButtonVisible(): Boolean = noneVisible
    }

    class LoadingTracker {
        internal val loading = MutableStateFlow(false)
        fun getLoadingState(): StateFlow<Boolean> = loading
    }

    private val items = MutableStateFlow(filters)
    private val topButtons = MutableStateFlow(TopButtonsState(filters.any { it.isSelected() }))
    private val loadingTracker = LoadingTracker()

    fun getTopButtonsState(): StateFlow<TopButtonsState> = topButtons
    fun getItemsState(): StateFlow<List<VideoFilterItemModel>> = items
    fun getLoadingTracker(): LoadingTracker = loadingTracker

    /** the filter the engine would apply, null for none */
    fun selectedFilter(): VideoFilterItemModel? = items.value.firstOrNull { it.isSelected() }

    fun onNoneClick() = select(null)

    fun onItemSelected(item: VideoFilterItemModel) {
        if (!item.isDisabled() && !item.isDownloading()) select(item.id())
    }

    private fun select(id: Int?) {
        items.value = items.value.map { it.withSelected(it.id() == id) }
        topButtons.value = TopButtonsState(id != null)
    }

    override fun getContext(): Context = appContext
}
