// Stand-in for the meeting SDK's proctoring conference-command contract: observe the conference events for an
// activity, and stop.
package us.zoom.proguard

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner

interface ProctoringConfCommands {
    fun register(activity: FragmentActivity, owner: LifecycleOwner)
    fun unregister()
}
