// Stand-in for the meeting SDK's video-effects events carried by the event bus.
package us.zoom.proguard

open class VideoEffectsEvent {
    /** show the page of [route] */
    open class NavigateToPage(val route: String) : VideoEffectsEvent()
}
