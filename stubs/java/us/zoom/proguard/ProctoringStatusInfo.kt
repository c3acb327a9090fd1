// Stand-in for the meeting SDK's proctoring status info.
package us.zoom.proguard

data class ProctoringStatusInfo(val isProctoringMode: Boolean, val isSharing: Boolean)
