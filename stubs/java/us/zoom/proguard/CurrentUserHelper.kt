// Stand-in for the meeting SDK's current-user helper: this user in the current instance's participant list.
package us.zoom.proguard

import com.belrozo.videobox.confapp.CmmUser

object CurrentUserHelper {
    @JvmStatic
    fun getCurrentUser(): CmmUser? {
        val inst = ConfManagerProvider.getInstance().currentConfInstance
        return inst.userList.getUserById(inst.myNodeId)
    }
}
