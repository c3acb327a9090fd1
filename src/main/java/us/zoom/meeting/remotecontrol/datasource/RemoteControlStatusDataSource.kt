/*
 * Answers remote-control questions about the current share and forwards toolbar and annotation
 * notifications to the IRemoteControlHost service. Each host call uses a safe call, so it does
 * nothing, or returns false, when no host service is registered. The active share user is fetched
 * fresh from ShareSessionManager on every query rather than cached. The only state held is the
 * active flag, which callers set and read directly.
 */
package us.zoom.meeting.remotecontrol.datasource

import androidx.fragment.app.FragmentActivity
import com.belrozo.videobox.confapp.meeting.share.ZmShareMultiInstHelper
import us.zoom.module.api.meeting.IRemoteControlHost
import us.zoom.proguard.ConfManagerProvider
import us.zoom.proguard.CurrentUserHelper
import us.zoom.proguard.ModuleServiceLocator
import us.zoom.proguard.ShareActiveUser
import us.zoom.proguard.ShareSessionManager
import us.zoom.proguard.ShareStatusHelper
import us.zoom.uicommon.datasource.BaseLifecycleDataSource

class RemoteControlStatusDataSource(activity: FragmentActivity) :
    BaseLifecycleDataSource<FragmentActivity>(activity) {

    companion object {
        private const val TAG = "RemoteControlStatusDataSource"
    }

    /**
     * Only setActive and clearActive change this flag; nothing in this class derives it from
     * meeting state.
     */
    private var active = false

    private fun getRemoteControlHost() = ModuleServiceLocator.getInstance()
        .getService(IRemoteControlHost::class.java)

    /**
     * The share session manager is asked again on every call, always with false as the argument.
     */
    private fun getShareActiveUser(): ShareActiveUser = ShareSessionManager.getInstance().getShareActiveUser(false)

    fun getActiveUserId() = ShareSessionManager.getInstance().getShareActiveUser(false).userId

    fun canRemoteControl(): Boolean {
        // In a restricted conference the answer is false without consulting the share settings.
        if (ConfManagerProvider.getInstance().isRestricted) {
            return false
        }
        val activeUser = getShareActiveUser()
        // The privilege check uses the active share user's session id and user id against the
        // settings for the current instance type.
        return ZmShareMultiInstHelper.getInstance().getSettingsByInstType()
            .checkRemoteControlPrivilege(activeUser.sessionId, activeUser.userId)
    }

    fun isInControllingStatus(): Boolean {
        // A missing host yields null, which the `== true` comparison turns into false.
        return getRemoteControlHost()?.isInControlingStatus(getActivity()) == true
    }

    fun isInTextBoxAnnotation(): Boolean {
        return getRemoteControlHost()?.isInTextBoxAnnotation == true
    }

    fun isActiveUserAllowed(): Boolean {
        // This asks the same question as hasControlPrivilege, since both pass the active share
        // user's id to isRemoteControlAllowed.
        return ShareStatusHelper.isRemoteControlAllowed(getShareActiveUser().userId)
    }

    fun isActive() = active

    fun clearActive() {
        active = false
    }

    fun refreshToolbar() {
        getRemoteControlHost()?.refreshToolbar(getActivity())
    }

    fun resetAnnotationTool() {
        getRemoteControlHost()?.resetAnnotationTool()
    }

    fun notifySwitchSceneStatus(isStart: Boolean) {
        getRemoteControlHost()?.notifyControlingStatusChangedForSwitchscene(
            getActivity(),
            isStart
        )
    }

    fun closeAnnotationView() {
        getRemoteControlHost()?.closeAnnotationView(getActivity())
    }

    fun notifyPrivilegeChanged(canRemoteControl: Boolean) {
        getRemoteControlHost()?.notifyRemoteControlPrivilegeChangedForToolbar(
            getActivity(),
            canRemoteControl
        )
    }

    fun notifyToolbarStatus(isStart: Boolean) {
        getRemoteControlHost()?.notifyControlingStatusChangedForToolbar(
            getActivity(),
            isStart
        )
    }

    fun hasControlPrivilege(): Boolean {
        return ShareStatusHelper.isRemoteControlAllowed(getActiveUserId())
    }

    fun setActive(value: Boolean) {
        active = value
    }

    fun getNodeId(): Long? {
        // Null when there is no current user.
        return CurrentUserHelper.getCurrentUser()?.getNodeId()
    }

    fun grabControl(sessionId: Long, userId: Long, grab: Boolean) {
        // The grab flag is passed through unchanged, together with the session and user ids, to
        // the current share settings.
        ZmShareMultiInstHelper.getInstance().currentSettings.grabRemoteControllingStatus(
            sessionId,
            userId,
            grab
        )
    }

}
