// Stand-in for the meeting SDK's present-mode layout data: whether the share is laid out in present mode.
package us.zoom.proguard

data class PresentLayoutData(val isPresentMode: Boolean)
