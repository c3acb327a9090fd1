/*
 * Fans out call-service events to registered sinks: each protected On… entry point calls a private
 * …Impl method inside a try/catch, and the Impl logs the event, decodes a protobuf payload where
 * one is passed, and calls the matching ICallServiceEventSink method on every listener in the
 * list. A single shared instance is reached through the companion object, which creates it under a
 * class lock and runs init whenever initialized() reports a zero native handle. All sinks sit in
 * one ListenerList that addListener, removeListener and clearListener edit and every Impl reads. A
 * nonzero mNativeHandler marks the native side as live, and finalize releases it.
 */
package com.belrozo.videobox.sip.server

import com.belrozo.videobox.ptapp.PhoneProtos
import us.google.protobuf.InvalidProtocolBufferException
import us.zoom.proguard.CallRegisterResult
import us.zoom.proguard.IListener
import us.zoom.proguard.ListenerList
import us.zoom.proguard.Logger

class ICallServiceEventSinkUI {
    companion object InstanceAccessor {
        const val TAG = "ICallServiceEventSinkUI"
        /**
         * Shared instance; the fast path of getOrCreate reads it without the lock, while
         * assignment happens only inside the synchronized block.
         */
        private var mInstance: ICallServiceEventSinkUI? = null


        /**
         * get instance, creating and initializing it when needed
         *
         * @return ICallServiceEventSinkUI
         */
        fun getOrCreate(): ICallServiceEventSinkUI {
            // Fast path: return without locking only when the instance exists and its
            // mNativeHandler is nonzero; any other state falls through to the locked block.
            if ((mInstance != null) && mInstance!!.initialized()) {
                return mInstance!!
            }
            // Only one thread at a time can create or init the instance; the null check is
            // repeated inside because another thread may have assigned mInstance while this one
            // waited for the lock.
            synchronized(ICallServiceEventSinkUI::class.java) {
                if (mInstance == null) {
                    mInstance = ICallServiceEventSinkUI()
                }
                // Init runs whenever the instance still has a zero handle, so an instance created
                // earlier but not yet initialized is initialized here.
                if (!mInstance!!.initialized()) {
                    mInstance!!.init()
                }
            }
            return mInstance!!
        }

        @JvmStatic
        fun getInstance() = getOrCreate()
    }

    /**
     * Registered sinks; only addListener, removeListener and clearListener change the list, and
     * each Impl reads its contents through all.
     */
    private val mListenerList = ListenerList()

    /**
     * Native handle; zero means not initialized, and both initialized() and finalize test it
     * against zero.
     */
    var mNativeHandler: Long = 0L

    /**
     * Any Throwable from the dispatch, including one thrown by a listener, goes to the default
     * uncaught handler if one is set and is otherwise dropped, so it never reaches the caller. The
     * other On… entry points below follow the same pattern.
     */
    protected fun OnCallActionResult(callId: String, code: Int, success: Boolean, extra: Int) {
        try {
            OnCallActionResultImpl(callId, code, success, extra)
        } catch (t: Throwable) {
            val compatHandler: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()
            if (compatHandler != null) {
                compatHandler.uncaughtException(Thread.currentThread(), t)
            }
        }
    }

    protected fun OnCallRemoteOperationFail(callId: String, code: Int, codeDetail: String) {
        try {
            OnCallRemoteOperationFailImpl(callId, code, codeDetail)
        } catch (t: Throwable) {
            val compatHandler: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()
            if (compatHandler != null) {
                compatHandler.uncaughtException(Thread.currentThread(), t)
            }
        }
    }

    protected fun OnCallStatusUpdate(callId: String, status: Int) {
        try {
            OnCallStatusUpdateImpl(callId, status)
        } catch (t: Throwable) {
            val compatHandler: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()
            if (compatHandler != null) {
                compatHandler.uncaughtException(Thread.currentThread(), t)
            }
        }
    }

    protected fun OnCallTerminate(callId: String, code: Int) {
        try {
            OnCallTerminateImpl(callId, code)
        } catch (t: Throwable) {
            val compatHandler: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()
            if (compatHandler != null) {
                compatHandler.uncaughtException(Thread.currentThread(), t)
            }
        }
    }

    protected fun OnCallTransferResult(callId: String, code: Int) {
        try {
            OnCallTransferResultImpl(callId, code)
        } catch (t: Throwable) {
            val compatHandler: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()
            if (compatHandler != null) {
                compatHandler.uncaughtException(Thread.currentThread(), t)
            }
        }
    }

    protected fun OnHangupAllCallsResult(success: Boolean) {
        try {
            OnHangupAllCallsResultImpl(success)
        } catch (t: Throwable) {
            val compatHandler: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()
            if (compatHandler != null) {
                compatHandler.uncaughtException(Thread.currentThread(), t)
            }
        }
    }

    protected fun OnNewCallGenerated(callId: String, code: Int) {
        try {
            OnNewCallGeneratedImpl(callId, code)
        } catch (t: Throwable) {
            val compatHandler: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()
            if (compatHandler != null) {
                compatHandler.uncaughtException(Thread.currentThread(), t)
            }
        }
    }

    /**
     * Data may be null or empty; the Impl still notifies listeners in both cases.
     */
    protected fun OnRegisterResult(data: ByteArray?) {
        try {
            OnRegisterResultImpl(data)
        } catch (t: Throwable) {
            val compatHandler: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()
            if (compatHandler != null) {
                compatHandler.uncaughtException(Thread.currentThread(), t)
            }
        }
    }

    protected fun OnSendDTMFResult(callId: String, key: String, success: Boolean) {
        try {
            OnSendDTMFResultImpl(callId, key, success)
        } catch (t: Throwable) {
            val compatHandler: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()
            if (compatHandler != null) {
                compatHandler.uncaughtException(Thread.currentThread(), t)
            }
        }
    }

    /**
     * A null payload ends the dispatch without notifying anyone, unlike OnRegisterResult.
     */
    protected fun OnUpdateIndicatorStatus(callId: String, data: ByteArray?) {
        try {
            OnUpdateIndicatorStatusImpl(callId, data)
        } catch (t: Throwable) {
            val compatHandler: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()
            if (compatHandler != null) {
                compatHandler.uncaughtException(Thread.currentThread(), t)
            }
        }
    }


    /**
     * Every entry in mListenerList must implement this, because each Impl casts listeners to it. A
     * listener of another type would raise ClassCastException, which the entry point hands to the
     * uncaught handler, and the remaining listeners for that event are skipped.
     */
    interface ICallServiceEventSink : IListener {
        fun OnCallActionResult(callId: String, code: Int, success: Boolean, extra: Int)

        fun OnCallRemoteOperationFail(callId: String, code: Int, codeDetail: String?)

        fun OnCallStatusUpdate(pbxCallHandler: String, status: Int)

        fun OnCallTerminate(callId: String, code: Int)

        fun OnCallTransferResult(callId: String, code: Int)

        fun OnHangupAllCallsResult(success: Boolean)

        fun OnNewCallGenerate(callId: String, code: Int)

        fun OnRegisterResult(result: CallRegisterResult)

        fun OnSendDTMFResult(callId: String, key: String, success: Boolean)

        fun OnUpdateIndicatorStatus(callId: String, status: PhoneProtos.CmmIndicatorStatus)
    }

    /**
     * Every event is a no-op here, so a subclass overrides only the events it needs.
     */
    open class ICallServiceEventSinkAdapter : ICallServiceEventSink {
        override fun OnCallActionResult(callId: String, code: Int, success: Boolean, extra: Int) {
        }

        override fun OnCallRemoteOperationFail(callId: String, code: Int, codeDetail: String?) {
        }

        override fun OnCallStatusUpdate(callId: String, status: Int) {
        }

        override fun OnCallTerminate(callId: String, code: Int) {
        }

        override fun OnCallTransferResult(callId: String, code: Int) {
        }

        override fun OnHangupAllCallsResult(success: Boolean) {
        }

        override fun OnNewCallGenerate(callId: String, code: Int) {
        }

        override fun OnRegisterResult(result: CallRegisterResult) {
        }

        override fun OnSendDTMFResult(callId: String, key: String, success: Boolean) {
        }

        override fun OnUpdateIndicatorStatus(callId: String, status: PhoneProtos.CmmIndicatorStatus) {
        }
    }

    /**
     * Logs begin, calls OnCallActionResult on each registered listener in the order all returns
     * them, then logs end; the Impl methods that follow keep this shape.
     */
    private fun OnCallActionResultImpl(callId: String, code: Int, success: Boolean, extra: Int) {
        Logger.d(TAG, "OnCallActionResultImpl begin, %s,%d,%b,%d", callId, code, success, extra)
        val listeners = mListenerList.all
        for (listener in listeners) {
            (listener as ICallServiceEventSink).OnCallActionResult(callId, code, success, extra)
        }
        Logger.d(TAG, "OnCallActionResultImpl end")
    }

    private fun OnCallRemoteOperationFailImpl(callId: String, code: Int, codeDetail: String) {
        Logger.d(TAG, "OnCallRemoteOperationFailImpl begin, %s,%d,%s", callId, code, codeDetail)
        val listeners = mListenerList.all
        for (listener in listeners) {
            (listener as ICallServiceEventSink).OnCallRemoteOperationFail(callId, code, codeDetail)
        }
        Logger.d(TAG, "OnCallRemoteOperationFailImpl end")
    }

    private fun OnCallStatusUpdateImpl(callId: String, status: Int) {
        Logger.d(TAG, "OnCallStatusUpdateImpl begin, %s,%d", callId, status)
        val listeners = mListenerList.all
        for (listener in listeners) {
            (listener as ICallServiceEventSink).OnCallStatusUpdate(callId, status)
        }
        Logger.d(TAG, "OnCallStatusUpdateImpl end")
    }

    private fun OnCallTerminateImpl(callId: String, code: Int) {
        Logger.d(TAG, "OnCallTerminateImpl begin, %s,%d", callId, code)
        val listeners = mListenerList.all
        for (listener in listeners) {
            (listener as ICallServiceEventSink).OnCallTerminate(callId, code)
        }
        Logger.d(TAG, "OnCallTerminateImpl end")
    }

    private fun OnCallTransferResultImpl(callId: String, code: Int) {
        Logger.d(TAG, "OnCallTransferResultImpl begin, %s,%d", callId, code)
        val listeners = mListenerList.all
        for (listener in listeners) {
            (listener as ICallServiceEventSink).OnCallTransferResult(callId, code)
        }
        Logger.d(TAG, "OnCallTransferResultImpl end")
    }

    private fun OnHangupAllCallsResultImpl(success: Boolean) {
        Logger.d(TAG, "OnHangupAllCallsResult begin, %b", success)
        val listeners = mListenerList.all
        for (listener in listeners) {
            (listener as ICallServiceEventSink).OnHangupAllCallsResult(success)
        }
        Logger.d(TAG, "OnHangupAllCallsResult end")
    }

    /**
     * Dispatches to OnNewCallGenerate, which is the interface's name for this event.
     */
    private fun OnNewCallGeneratedImpl(callId: String, code: Int) {
        Logger.d(TAG, "OnNewCallGeneratedImpl begin, %s,%d", callId, code)
        val listeners = mListenerList.all
        for (listener in listeners) {
            (listener as ICallServiceEventSink).OnNewCallGenerate(callId, code)
        }
        Logger.d(TAG, "OnNewCallGeneratedImpl end")
    }

    /**
     * Decodes the registration result before the fan-out. Null or empty data skips parsing, and a
     * malformed buffer is only logged, so content stays null in both cases; CallRegisterResult is
     * still built from it and delivered to every listener.
     */
    private fun OnRegisterResultImpl(data: ByteArray?) {
        Logger.d(TAG, "OnRegisterResultImpl start")
        val listeners = mListenerList.all
        var content: PhoneProtos.CmmSIPCallRegResultProto? = null
        if (data != null && data.isNotEmpty()) {
            try {
                content = PhoneProtos.CmmSIPCallRegResultProto.parseFrom(data)
            } catch (e: InvalidProtocolBufferException) {
                Logger.e(TAG, e, "[OnRegisterResultImpl]exception")
            }
        }
        // One result object is built per event and passed to every listener.
        val result = CallRegisterResult(content)
        Logger.d(
            TAG,
            "OnRegisterResultImpl %d, %d, %s, %s",
            result.resultCode,
            result.statusCode,
            result.statusText,
            result.extraInfo
        )
        for (listener in listeners) {
            (listener as ICallServiceEventSink).OnRegisterResult(result)
        }
        Logger.d(TAG, "OnRegisterResultImpl end")
    }

    /**
     * Unlike OnRegisterResultImpl, this returns without notifying anyone when data is null or
     * cannot be parsed. An empty but non-null array is not filtered out: protobuf parses zero
     * bytes into a message whose fields all hold their defaults, and that message is delivered.
     */
    private fun OnUpdateIndicatorStatusImpl(callId: String, data: ByteArray?) {
        Logger.d(TAG, "OnUpdateIndicatorStatusImpl begin")
        data ?: return
        val status: PhoneProtos.CmmIndicatorStatus
        try {
            status = PhoneProtos.CmmIndicatorStatus.parseFrom(data)
        } catch (e: InvalidProtocolBufferException) {
            Logger.e(TAG, e, "OnUpdateIndicatorStatusImpl, parse content failed!")
            return
        }
        Logger.d(
            TAG,
            "OnUpdateIndicatorStatusImpl callId:%s,status:%f,%b,%b,%d",
            callId,
            status.callQuality,
            status.hasHdFlag,
            status.hasEncryptFlag,
            status.callMode
        )
        val listeners = mListenerList.all
        for (listener in listeners) {
            (listener as ICallServiceEventSink).OnUpdateIndicatorStatus(callId, status)
        }
        Logger.d(TAG, "OnUpdateIndicatorStatusImpl end")
    }

    private fun OnSendDTMFResultImpl(callId: String, key: String, success: Boolean) {
        Logger.d(TAG, "OnSendDTMFResultImpl begin, %s,%s,%b", callId, key, success)
        val listeners = mListenerList.all
        for (listener in listeners) {
            (listener as ICallServiceEventSink).OnSendDTMFResult(callId, key, success)
        }
        Logger.d(TAG, "OnSendDTMFResultImpl end")
    }

    /**
     * add event sink, replacing an equal one that is already registered
     */
    fun addListener(listener: ICallServiceEventSink?) {
        // Null is ignored. Any registered sink equal to the argument is removed before the add, so
        // adding the same sink twice replaces the earlier registration instead of duplicating it.
        listener ?: return
        val listeners = mListenerList.all
        for (registered in listeners) {
            if (registered == listener) {
                removeListener(listener)
            }
        }
        mListenerList.add(listener)
    }

    /**
     * Drops every sink; later events are still logged but reach no listener.
     */
    fun clearListener() {
        mListenerList.clear()
    }

    /**
     * Invoked by the JVM before the object is collected: releases the native handle if one is
     * held, then zeroes it so initialized() reports false afterwards.
     */
    protected fun finalize() {
        if (mNativeHandler != 0L) {
            nativeUninit(mNativeHandler)
        }
        mNativeHandler = 0
    }

    /**
     * True exactly when mNativeHandler is nonzero; getOrCreate uses this to decide whether to take
     * the lock and call init.
     */
    fun initialized(): Boolean {
        if (mNativeHandler == 0L) {
            return false
        }
        return true
    }

    private fun init() {

    }


    /**
     * remove event sink
     */
    fun removeListener(listener: ICallServiceEventSink?) {
        // Null is ignored; addListener also calls this to drop an equal registration before
        // re-adding it.
        listener ?: return
        mListenerList.remove(listener)
    }

    private external fun nativeInit(): Long

    /**
     * Native release of a handle; finalize calls it only with a nonzero value.
     */
    private external fun nativeUninit(handler: Long)

}
