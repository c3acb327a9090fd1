/*
 * Holds one process-wide manager that forwards every storage request, whether for the matched
 * instance, a given instance type or the shared storage, to a single ConfStorageRepository. The
 * repository is made on the first such call, and clear resets its state without replacing it.
 */
package com.belrozo.videobox.confapp.meeting.datahelper

import com.belrozo.videobox.confapp.meeting.datahelper.data.IConfInstanceType
import com.belrozo.videobox.confapp.meeting.datahelper.data.IConfMultiInstStorage
import com.belrozo.videobox.confapp.meeting.datahelper.data.IConfSharedStorage
import com.belrozo.videobox.confapp.meeting.datahelper.repository.ConfStorageRepository

class ConfMultiInstStorageManager {

    companion object {
        private const val TAG = "ConfMultiInstStorageManager"
        private var confMultiInstStorageManagerInstance: ConfMultiInstStorageManager? = null


        /**
         * Returns the cached manager, creating and storing it on the first call.
         */
        fun instance(): ConfMultiInstStorageManager {
            var manager = confMultiInstStorageManagerInstance
            if (manager == null) {
                manager = ConfMultiInstStorageManager()
                confMultiInstStorageManagerInstance = manager
            }
            return manager
        }
    }

    /**
     * NONE drops the locking of the default lazy mode; the repository is built on first use.
     */
    private val confStorageRepository: ConfStorageRepository by lazy(LazyThreadSafetyMode.NONE) {
        ConfStorageRepository()
    }

    /**
     * 获取当前会议所在实例的存储
     */
    fun getMatchedStorage(): IConfMultiInstStorage? {
        // The result may be null, so callers must check it.
        return confStorageRepository.obtainMatchedInstanceStorage()
    }

    /**
     * 获取指定类型实例的存储
     *
     */
    fun getSpecificStorage(instanceType: IConfInstanceType): IConfMultiInstStorage? {
        return confStorageRepository.obtainSpecificInstanceStorage(instanceType)
    }

    /**
     * 获取共享内存（兼容各个实例状态下，都需要使用到的Storage）
     */
    fun getSharedStorage(): IConfSharedStorage? {
        return confStorageRepository.ontainSharedInstanceStorage()
    }

    /**
     * 清除分场临时状态
     */

    fun clear() {
        confStorageRepository.clear()
    }
}
