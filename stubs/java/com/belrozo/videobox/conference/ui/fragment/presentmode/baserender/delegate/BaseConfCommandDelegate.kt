// Stand-in for the meeting SDK's base of the present-mode conference-command delegates: registers the render
// callbacks and the observers the subclass puts into its maps, and removes them again.
package com.belrozo.videobox.conference.ui.fragment.presentmode.baserender.delegate

import android.util.SparseArray
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType
import com.belrozo.videobox.conference.viewmodel.livedata.ZmShareLiveDataType
import us.zoom.proguard.AddOrRemoveConfLiveDataImpl
import us.zoom.proguard.ProctoringConfCommands

abstract class BaseConfCommandDelegate(private val liveDataImpl: AddOrRemoveConfLiveDataImpl) : ProctoringConfCommands {

    interface RenderCallback {
        fun onRegister()
        fun onUnregister()
    }

    private val callbacks = mutableListOf<RenderCallback>()
    private val sparseArray = SparseArray<Observer<*>>()
    private val confLiveData = AddOrRemoveConfLiveDataImpl()

    abstract fun addRenderCallbacks(owner: FragmentActivity, lifecycleOwner: LifecycleOwner, list: MutableList<RenderCallback>)
    abstract fun initConfUICmdObservers(map: HashMap<ZmConfUICmdType, Observer<*>>)
    abstract fun initConfObservers(map: HashMap<ZmConfLiveDataType, Observer<*>>)
    abstract fun initSparseArrayObservers(sparseArray: SparseArray<Observer<*>>)
    abstract fun releaseSparseArrayObservers(sparseArray: SparseArray<Observer<*>>)

    protected fun <T> putObserver(map: HashMap<ZmConfUICmdType, Observer<*>>, type: ZmConfUICmdType, function: (T) -> Unit) {
        map[type] = Observer<T> { function(it) }
    }

    protected fun <T> putObserver(map: HashMap<ZmConfLiveDataType, Observer<*>>, type: ZmConfLiveDataType, function: (T) -> Unit) {
        map[type] = Observer<T> { function(it) }
    }

    protected fun <T> putObserver(map: HashMap<ZmShareLiveDataType, Observer<*>>, type: ZmShareLiveDataType, function: (T) -> Unit) {
        map[type] = Observer<T> { function(it) }
    }

    override fun register(activity: FragmentActivity, owner: LifecycleOwner) {
        addRenderCallbacks(activity, owner, callbacks)
        callbacks.forEach { it.onRegister() }
        val uiCmds = HashMap<ZmConfUICmdType, Observer<*>>()
        initConfUICmdObservers(uiCmds)
        val confs = HashMap<ZmConfLiveDataType, Observer<*>>()
        initConfObservers(confs)
        confLiveData.addObservers(activity, owner, uiCmds)
        confLiveData.addObservers(activity, owner, confs)
        initSparseArrayObservers(sparseArray)
    }

    override fun unregister() {
        callbacks.forEach { it.onUnregister() }
        callbacks.clear()
        confLiveData.removeObservers()
        releaseSparseArrayObservers(sparseArray)
        sparseArray.clear()
    }
}
