// Stand-in for the meeting SDK's share live-data helper: observes the engine's present-mode and conference UI events
// (the LiveData of AddOrRemoveConfLiveDataImpl) for a lifecycle, and removes the observers on clear.
package us.zoom.proguard

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType
import com.belrozo.videobox.conference.viewmodel.livedata.ZmPresentModeLiveDataType

class ShareLiveDataHelper {
    private val impl = AddOrRemoveConfLiveDataImpl()

    fun observePresentMode(act: FragmentActivity, owner: LifecycleOwner, broadcasters: HashMap<ZmPresentModeLiveDataType, Observer<Any?>>) =
        impl.addObservers(act, owner, broadcasters)

    fun observeConfUiCmd(act: FragmentActivity, owner: LifecycleOwner, broadcasters: HashMap<ZmConfUICmdType, Observer<Any?>>) =
        impl.addObservers(act, owner, broadcasters)

    fun clear() = impl.removeObservers()
}
