// Stand-in for the meeting SDK's listener of the proctoring-related conference events.
package us.zoom.proguard

import com.belrozo.videobox.confapp.ConfAppProtos

interface ProctoringConfListener {
    fun onSharerScreensParamUpdated(info: ShareSourceInfo)
    fun onProctoringModeStatusChanged(context: ConfAppProtos.CmmProctoringModeContext)
    fun onProctoringModeShareStatusChanged(isSharing: Boolean)
    fun onShareSourceChanged(info: ShareSourceInfo)
    fun onToolbarVisibilityChanged(visible: Boolean)
}
