// Stand-in for the meeting SDK's navigation events of the video-effects pages.
package us.zoom.proguard

object NavigationEvent {
    class NavigateTo(route: String) : VideoEffectsEvent.NavigateToPage(route)
}
