/*
 * Builds ShareViewerChooserViewModel on a use case, which sits over a repository, which sits over
 * a datasource made from the given activity. Each layer is built lazily the first time it is
 * needed.
 */
package com.belrozo.videobox.conference.ui.fragment.chooser.viewmodel

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.belrozo.videobox.conference.ui.fragment.chooser.datasource.MultiShareSourceChooserDatasource
import us.zoom.proguard.MultiShareSourceChooserRepository
import us.zoom.proguard.MultiShareSourceChooserUsecase

class ShareViewerChooserViewModelFactory(
    attachFragment: FragmentActivity?
) : ViewModelProvider.Factory {

    /**
     * NONE mode does no locking, so two threads reaching a value for the first time at once could
     * each build one.
     */
    private val datasource: Lazy<MultiShareSourceChooserDatasource> = lazy(LazyThreadSafetyMode.NONE) {
        MultiShareSourceChooserDatasource(attachFragment)
    }
    private fun getDatasource() = this.datasource.value

    private val repository: Lazy<MultiShareSourceChooserRepository> = lazy(LazyThreadSafetyMode.NONE) {
        MultiShareSourceChooserRepository(getDatasource())
    }
    private fun getRepository() = this.repository.value

    private val usecase: Lazy<MultiShareSourceChooserUsecase> = lazy(mode = LazyThreadSafetyMode.NONE) {
        MultiShareSourceChooserUsecase(getRepository())
    }

    private fun getUsecase() = this.usecase.value


    /**
     * Returns a ShareViewerChooserViewModel whatever modelClass asks for, and repeated calls on
     * one factory get the same cached use case.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        ShareViewerChooserViewModel(getUsecase()) as T
}
