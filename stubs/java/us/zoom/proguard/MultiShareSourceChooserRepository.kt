// Stand-in for the meeting SDK's share-source chooser repository: reads the selected source from the data source.
package us.zoom.proguard

import com.belrozo.videobox.conference.ui.fragment.chooser.datasource.MultiShareSourceChooserDatasource

class MultiShareSourceChooserRepository(private val datasource: MultiShareSourceChooserDatasource) {
    fun getShareSourceInfo(): ShareSourceInfo? = datasource.shareSourceInfo
    fun isMultiShareAvailable(): Boolean = datasource.isMultiShareAvailable()
}
