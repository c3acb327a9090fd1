// Stand-in for the meeting SDK's adapter from the proctoring conference events to the present-mode status callback.
package us.zoom.proguard

import com.belrozo.videobox.confapp.ConfAppProtos

class PresentModeStatusAdapter(private val callback: PresentModeStatusCallback) : ProctoringConfListener {
    override fun onSharerScreensParamUpdated(info: ShareSourceInfo) =
        callback.onInfoUpdated(ProctoringStatusInfo(AvatarSettings.isProctoringSupported(), true))

    override fun onProctoringModeStatusChanged(context: ConfAppProtos.CmmProctoringModeContext) =
        callback.onProctoringContextChanged(context)

    override fun onProctoringModeShareStatusChanged(isSharing: Boolean) =
        callback.onStatusInfoChanged(ProctoringStatusInfo(AvatarSettings.isProctoringSupported(), isSharing))

    override fun onShareSourceChanged(info: ShareSourceInfo) =
        callback.onInfoUpdated(ProctoringStatusInfo(AvatarSettings.isProctoringSupported(), true))

    override fun onToolbarVisibilityChanged(visible: Boolean) = callback.onToolbarVisibilityChanged(visible)
}
