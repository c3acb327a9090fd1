/*
 * Forwards conference events to a ProctoringConfListener, with each observer passing its payload
 * straight to one listener method. Observers for conference UI commands and conference live data
 * go into maps supplied by the BaseConfCommandDelegate overrides. Share live-data observers are
 * built only when the render callback registers, and are handed to addOrRemoveConfLiveDataImpl,
 * which removes them again on unregister. The same addOrRemoveConfLiveDataImpl instance is also
 * passed to the base class, so a caller-supplied one is shared by both.
 */
package com.belrozo.videobox.conference.ui.fragment.presentmode.proctoring.delegate

import android.util.SparseArray
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.belrozo.videobox.confapp.ConfAppProtos
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType
import com.belrozo.videobox.conference.ui.fragment.presentmode.baserender.delegate.BaseConfCommandDelegate
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType
import com.belrozo.videobox.conference.viewmodel.livedata.ZmShareLiveDataType
import us.zoom.proguard.AddOrRemoveConfLiveDataImpl
import us.zoom.proguard.ProctoringConfListener
import us.zoom.proguard.ShareSourceInfo

class ProctoringPanelConfCommandDelegate(
    private val listener: ProctoringConfListener,
    private val addOrRemoveConfLiveDataImpl: AddOrRemoveConfLiveDataImpl = AddOrRemoveConfLiveDataImpl()
) : BaseConfCommandDelegate(addOrRemoveConfLiveDataImpl) {


    override fun addRenderCallbacks(
        owner: FragmentActivity,
        lifecycleOwner: LifecycleOwner,
        list: MutableList<BaseConfCommandDelegate.RenderCallback>
    ) {
        // Adds exactly one callback, whose onRegister and onUnregister bracket the lifetime of the
        // share observers on the same helper instance.
        list.add(object : BaseConfCommandDelegate.RenderCallback {

            override fun onRegister() {
                initShareLiveDataObservers(owner, lifecycleOwner)
            }

            override fun onUnregister() {
                // Undoes the addObservers call made in onRegister, so an unregister that does not
                // follow a register has nothing of its own to remove.
                addOrRemoveConfLiveDataImpl.removeObservers()
            }

        })
    }

    private fun initShareLiveDataObservers(activity: FragmentActivity, owner: LifecycleOwner) {
        // A new map is built on every registration, so the share observers are created afresh each
        // time rather than reused.
        val map = HashMap<ZmShareLiveDataType, Observer<*>>()
        //共享者屏幕参数更新
        putShareObserver<ShareSourceInfo>(map, ZmShareLiveDataType.SHARER_SCREENSPARAM_UPDATED) { shareSourceInfo ->
            listener.onSharerScreensParamUpdated(shareSourceInfo)
        }
        // The activity and lifecycle owner captured in addRenderCallbacks are the ones passed on
        // here.
        addOrRemoveConfLiveDataImpl.addObservers(activity, owner, map)
    }

    /**
     * Only narrows the key type to ZmShareLiveDataType before delegating to the inherited
     * putObserver, and T is the payload type the lambda receives.
     */
    private fun <T> putShareObserver(map: HashMap<ZmShareLiveDataType, Observer<*>>, type: ZmShareLiveDataType, function: (T) -> Unit) {
        return putObserver(map, type, function)
    }

    /**
     * Three command types are mapped, each to its own listener method, with payloads typed as a
     * proctoring mode context, a Boolean and a ShareSourceInfo.
     */
    override fun initConfUICmdObservers(map: HashMap<ZmConfUICmdType, Observer<*>>) {
        //监考模式状态变化
        putObserver<ConfAppProtos.CmmProctoringModeContext>(map, ZmConfUICmdType.ON_PROCTORING_MODE_STATUS_CHANGED) {
            listener.onProctoringModeStatusChanged(it)
        }

        //监考模式共享状态变化
        putObserver<Boolean>(map, ZmConfUICmdType.ON_PROCTORING_MODE_SHARE_STATUS_CHANGED) {
            listener.onProctoringModeShareStatusChanged(it)
        }
        //分享屏幕源改变
        putObserver<ShareSourceInfo>(map, ZmConfUICmdType.SHARE_SOURCE_CHANGE) {
            listener.onShareSourceChanged(it)
        }
    }

    override fun initConfObservers(map: HashMap<ZmConfLiveDataType, Observer<*>>) {
        //分享控制条状态变化
        putObserver<Boolean>(map, ZmConfLiveDataType.ON_TOOLBAR_VISIBILITY) {
            listener.onToolbarVisibilityChanged(it)
        }
    }


    /**
     * This delegate uses no sparse-array observers, so both hooks are left empty.
     */
    override fun initSparseArrayObservers(sparseArray: SparseArray<Observer<*>>) {

    }

    override fun releaseSparseArrayObservers(sparseArray: SparseArray<Observer<*>>) {
    }
}
