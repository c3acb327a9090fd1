// Stand-in for the meeting SDK's present-mode status callback.
package us.zoom.proguard

import com.belrozo.videobox.confapp.ConfAppProtos

interface PresentModeStatusCallback {
    fun onProctoringContextChanged(context: ConfAppProtos.CmmProctoringModeContext)
    fun onStatusInfoChanged(info: ProctoringStatusInfo)
    fun onToolbarVisibilityChanged(visible: Boolean)
    fun onFullScreenChanged(isFullScreen: Boolean)
    fun onInfoUpdated(info: ProctoringStatusInfo)
}
