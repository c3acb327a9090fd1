/*
 * Holds process-wide storage objects: one ConfStorageDataSource per conference instance type, and
 * one shared data source. Both are created lazily on first request and reused after that. Callers
 * reach them through obtainMatchedConfStorageDataSource and getSharedConfStorageDataSource. clear
 * drops all of them, so the next request builds fresh instances.
 */
package com.belrozo.videobox.confapp.meeting.datahelper.datasource

import com.belrozo.videobox.confapp.meeting.datahelper.data.IConfInstanceType
import us.zoom.proguard.Logger

object PersistentStorageDataStore {

    private const val TAG = "PersistentStorageDataStore"

    private val confStorageDataSourceMap = mutableMapOf<IConfInstanceType, ConfStorageDataSource>()
    private var _sharedConfStorageDataSource: ConfSharedStorageDataSource? = null

    /**
     * If an entry already exists, it is returned rather than replaced, so a repeated call never
     * discards a data source that callers may already hold.
     */
    private fun createStorageDataSource(instanceType: IConfInstanceType): ConfStorageDataSource {
        val exist = confStorageDataSourceMap[instanceType]
        if (exist != null) {
            Logger.warn(TAG, "[createStorageDataSource] inst:${instanceType}, already created!")
            return exist
        }

        val newDataStore = ConfStorageDataSource()
        confStorageDataSourceMap[instanceType] = newDataStore

        Logger.info(TAG, "[createStorageDataSource] inst:${instanceType}, create success.")

        return newDataStore
    }

    /**
     * Objects handed out earlier still work for whoever holds them, but they are no longer
     * returned. The next request for any type, or for the shared source, creates a new one.
     */
    fun clear() {
        confStorageDataSourceMap.clear()
        _sharedConfStorageDataSource = null
    }

    fun getSharedConfStorageDataSource(): ConfSharedStorageDataSource {
        return _sharedConfStorageDataSource ?: ConfSharedStorageDataSource().also {
            _sharedConfStorageDataSource = it
        }
    }

    fun obtainMatchedConfStorageDataSource(instanceType: IConfInstanceType): ConfStorageDataSource {
        val exist = confStorageDataSourceMap[instanceType]
        Logger.info(TAG, "[obtainMatchedConfStorageDataSource] inst:${instanceType}, exist:${exist != null}")
        return exist ?: createStorageDataSource(instanceType)
    }

}
