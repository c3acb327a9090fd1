/*
 * Holds one activity's remote-control panel session: a visibility flag, the container supplier,
 * the last PanelState and the last RenderInfo. These are set and read through plain setters and
 * getters, and resetPanel returns all of them to false or null. It also bridges to the meeting: it
 * shows the tap tip dialog, builds the notice naming the active sharer, and starts remote control
 * on a given render id.
 */
package us.zoom.meeting.remotecontrol.datasource

import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.belrozo.videobox.confapp.TipMessageType
import com.belrozo.videobox.confapp.gr.GRMgr
import com.belrozo.videobox.confapp.meeting.share.ZmShareMultiInstHelper
import com.belrozo.videobox.confapp.meeting.userhelper.ZmCmmUserMultiHelper
import us.zoom.module.api.meeting.IRemoteControlHost
import us.zoom.proguard.Logger
import us.zoom.proguard.ModuleServiceLocator
import us.zoom.proguard.PanelState
import us.zoom.proguard.RenderInfo
import us.zoom.proguard.ShareStatusHelper
import us.zoom.proguard.TipDialogHelper
import us.zoom.uicommon.datasource.BaseLifecycleDataSource
import us.zoom.videomeetings.R

class RemoteControlPanelViewDataSource(activity: FragmentActivity) :
    BaseLifecycleDataSource<FragmentActivity>(activity) {

    companion object {
        private const val TAG = "RemoteControlPanelViewDataSource"
    }

    private var visible: Boolean = false
    private var containerCallback: (() -> ViewGroup)? = null
    /**
     * Both panelState and renderInfo stay null until set, and become null again on resetPanel.
     */
    private var panelState: PanelState? = null
    private var renderInfo: RenderInfo? = null

    private fun getRemoteControlHost() = ModuleServiceLocator.getInstance()
        .getService(IRemoteControlHost::class.java)

    /**
     * Without render info this yields 0L instead of null.
     */
    private fun getRenderId(): Long = renderInfo?.id ?: 0L

    fun setPanelVisible(visible: Boolean) {
        this.visible = visible
    }

    fun showTip() {
        // No dialog is shown when the activity is no longer available.
        getActivity()?.let {
            TipDialogHelper.show(
                it.supportFragmentManager,
                TipMessageType.TIP_RC_TAP_MESSAGE.name
            )
        }
    }

    fun getRenderData(): RenderInfo? {
        return renderInfo
    }

    fun getPanelData(): PanelState? {
        return panelState
    }

    fun getContainer(): (() -> ViewGroup)? {
        return containerCallback
    }

    fun isPanelVisible(): Boolean {
        return visible
    }

    fun resetPanel() {
        Logger.debug(TAG, "[onCleared]")
        visible = false
        containerCallback = null
        panelState = null
        renderInfo = null
    }

    fun setContainerCallback(callback: (() -> ViewGroup)?) {
        containerCallback = callback
    }

    fun setPanelState(state: PanelState?) {
        panelState = state
    }

    fun setRenderInfo(info: RenderInfo?) {
        renderInfo = info
    }

    fun getNoticeText(context: Context): String? {
        if (GRMgr.getInstance().isInGR) {
            // The notice is not built when there is no active share user, or when that user's id
            // is not found in the scene instance's user list.
            return null // in GR, not show remote control notice
        }
        val zoomShareUserInfo = ShareStatusHelper.activeShareUserInfo() ?: return null

        val userInstance = ZmCmmUserMultiHelper.getInstance().getSceneInstUserSetting()
        val userById = userInstance.getUserById(zoomShareUserInfo.activeUserID)
        if (userById == null) {
            return null
        }
        val noticeText = context.getString(R.string.zm_rc_tap_notice)
        // The screen name of the found user fills the format specifier in the zm_rc_tap_notice
        // resource.
        return String.format(noticeText, userById.screenName)
    }

    fun startRemoteControl(renderInfo: Long) {
        Logger.debug(TAG, "[startRemoteControl] renderInfo:$renderInfo")
        // The Long argument is forwarded unchanged to the current share settings; despite its
        // name, it is an id value and not a RenderInfo object.
        ZmShareMultiInstHelper.getInstance().currentSettings.startRemoteControl(renderInfo)
    }

}
