/*
 * Holds the current page route for the video effects screen as a state flow and updates it from
 * navigation events on the shared bus. The route starts at the home page. After onActivate, each
 * NavigateToPage event replaces it, and other event types are ignored.
 */
package us.zoom.feature.videoeffects.ui

import android.content.Context

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import us.zoom.feature.videoeffects.events.ZmVEEventBus
import us.zoom.module.interfaces.ZmAbsComposePageController
import us.zoom.proguard.VideoEffectsEvent
import us.zoom.proguard.VideoEffectsGlobalState

class ZmVideoEffectsPageController(
    val veGlobalState: VideoEffectsGlobalState,
    private val eventBus: ZmVEEventBus,
    private val appContext: Context,
) : ZmAbsComposePageController() {

    /**
     * Only this class writes the route; everyone else reads it through uiState.
     */
    private val _uiState = MutableStateFlow<String>(ZmVideoEffectsHomePage.route)
    val uiState: StateFlow<String> = _uiState

    var testText: String? = null

    // Switches the current page whenever a navigation event arrives on the bus.
    private fun listenToEvents() {
        eventBus.observe(activeScope) { event ->
            if (event is VideoEffectsEvent.NavigateToPage) {
                // Assigning the route already shown emits nothing, because StateFlow skips equal
                // values.
                _uiState.value = event.route
            }
        }
    }

    override fun getContext(): Context {
        return appContext
    }

    override fun onActivate() {
        super.onActivate()
        listenToEvents()
    }

    companion object {
        private const val TAG = "ZmVideoEffectsPageController"
    }
}
