// Stand-in for the meeting SDK's video-effects event bus: events posted in a scope reach every observer's scope.
package us.zoom.feature.videoeffects.events

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import us.zoom.proguard.VideoEffectsEvent

class ZmVEEventBus {
    private val events = MutableSharedFlow<VideoEffectsEvent>(extraBufferCapacity = 16)

    fun post(scope: CoroutineScope, event: VideoEffectsEvent) {
        scope.launch { events.emit(event) }
    }

    fun observe(scope: CoroutineScope, onEvent: (VideoEffectsEvent) -> Unit) {
        scope.launch { events.collect { onEvent(it) } }
    }
}
