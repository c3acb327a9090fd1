// Stand-in for the meeting SDK's share status helper: the active sharer and its remote-control grant, read from the
// current instance's share session.
package us.zoom.proguard

import com.belrozo.videobox.confapp.meeting.share.ZmShareMultiInstHelper

class ActiveShareUserInfo(val activeUserID: Long)

object ShareStatusHelper {
    @JvmStatic
    fun activeShareUserInfo(): ActiveShareUserInfo? {
        val userId = ZmShareMultiInstHelper.getInstance().currentSettings.activeUserId
        return if (userId == 0L) null else ActiveShareUserInfo(userId)
    }

    @JvmStatic
    fun isRemoteControlAllowed(userId: Long): Boolean =
        ZmShareMultiInstHelper.getInstance().currentSettings.isRemoteControlAllowed(userId)
}
