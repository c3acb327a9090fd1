/*
 * Supplies the I420 view model, built on a sender use case that reads through a repository over
 * config and status data sources.
 */
package com.belrozo.videobox.I420.factor

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import us.zoom.proguard.I420ConfigDataSource
import us.zoom.proguard.I420InfoRepository
import us.zoom.proguard.I420SenderUseCase
import us.zoom.proguard.I420StatusDataSource
import us.zoom.proguard.I420ViewModel

class I420ViewModelFactory : ViewModelProvider.Factory {
    /**
     * Each dependency is built on first use and then reused, so every view model from one factory
     * shares the same use case, repository and data sources.
     */
    private val senderUseCase: I420SenderUseCase by lazy(LazyThreadSafetyMode.NONE) {
        I420SenderUseCase(infoRepository)
    }

    private val infoRepository: I420InfoRepository by lazy(LazyThreadSafetyMode.NONE) {
        I420InfoRepository(configDataSource, statusDataSource)
    }

    private val configDataSource: I420ConfigDataSource by lazy { I420ConfigDataSource() }
    private val statusDataSource: I420StatusDataSource by lazy { I420StatusDataSource() }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return I420ViewModel(senderUseCase) as T
    }
}
