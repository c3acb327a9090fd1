/*
 * Returns the storage data source that matches whichever conference instance type
 * getMatchedConfInstanceType currently reports. It remembers the last type and its data source, so
 * repeated calls with an unchanged type skip the store lookup. The data sources live in the
 * PersistentStorageDataStore singleton, and this class only caches a reference to one of them.
 */
package com.belrozo.videobox.confapp.meeting.datahelper.repository

import com.belrozo.videobox.confapp.meeting.datahelper.getMatchedConfInstanceType
import com.belrozo.videobox.confapp.meeting.datahelper.data.IConfInstanceType
import com.belrozo.videobox.confapp.meeting.datahelper.datasource.ConfSharedStorageDataSource
import com.belrozo.videobox.confapp.meeting.datahelper.datasource.ConfStorageDataSource
import com.belrozo.videobox.confapp.meeting.datahelper.datasource.PersistentStorageDataStore
import us.zoom.proguard.Logger

class ConfStorageRepository {

    companion object {
        private const val TAG = "ConfStorageRepository"
    }

    private var currentInstanceType: IConfInstanceType? = null

    private var cachedDataStore: ConfStorageDataSource? = null

    private val persistentStorageDataStore get() = PersistentStorageDataStore

    private fun switchInstanceType(target: IConfInstanceType): ConfStorageDataSource {
        val newDataSource = persistentStorageDataStore.obtainMatchedConfStorageDataSource(target)
        Logger.info(TAG, "[switchInstanceType] from:$currentInstanceType, target:$target")
        currentInstanceType = target
        cachedDataStore = newDataSource
        return newDataSource
    }

    /**
     * currentInstanceType is kept. The null cache alone makes the next
     * obtainMatchedInstanceStorage call take its fallback path and fetch a fresh data source from
     * the emptied store.
     */
    fun clear() {
        persistentStorageDataStore.clear()
        cachedDataStore = null
    }

    /**
     * When the matched type equals the remembered one, it is nulled out and no switch happens.
     * When it differs, switchInstanceType updates both the type and the cache first. The elvis
     * fallback covers an empty cache with an unchanged type, for example right after clear.
     */
    fun obtainMatchedInstanceStorage(): ConfStorageDataSource {
        var matchedInstanceType: IConfInstanceType? = getMatchedConfInstanceType()
        if (matchedInstanceType == currentInstanceType) {
            matchedInstanceType = null
        }
        if (matchedInstanceType != null) {
            switchInstanceType(matchedInstanceType)
        }
        return cachedDataStore ?: switchInstanceType(getMatchedConfInstanceType())
    }

    /**
     * Goes straight to the store and leaves the remembered type and cached data source unchanged.
     */
    fun obtainSpecificInstanceStorage(instanceType: IConfInstanceType): ConfStorageDataSource {
        return persistentStorageDataStore.obtainMatchedConfStorageDataSource(instanceType)
    }

    fun ontainSharedInstanceStorage(): ConfSharedStorageDataSource {
        return persistentStorageDataStore.getSharedConfStorageDataSource()
    }

}
