/*
 * Gives the chooser lifecycle-bound access, through its host activity, to the current share
 * selection and whiteboard availability. The selection lookup depends on whether the host is a
 * ZmConfPipActivity.
 */
package com.belrozo.videobox.conference.ui.fragment.chooser.datasource

import androidx.fragment.app.FragmentActivity
import com.belrozo.videobox.conference.ui.ZmConfPipActivity
import us.zoom.proguard.ShareSourceInfo
import us.zoom.proguard.ShareSourceManager
import us.zoom.proguard.WhiteboardFeature
import us.zoom.proguard.WhiteboardViewerFactory
import us.zoom.uicommon.datasource.BaseLifecycleDataSource

class MultiShareSourceChooserDatasource(
    activity: FragmentActivity?
) : BaseLifecycleDataSource<FragmentActivity>(activity) {
    companion object {
        private const val TAG = "MultiShareSourceChooserDatasource"

    }

    /**
     * Recomputed on every read: an invalid selection yields null, otherwise a new ShareSourceInfo
     * copying the selection's source and type.
     */
    val shareSourceInfo: ShareSourceInfo?
        get() {
            val info =
                ShareSourceManager.getInstance().getSelection(isInPipActivity)
            if (!info.isValid()) {
                return null
            }
            return ShareSourceInfo(info.shareSource, info.sourceType)
        }

    val isInPipActivity: Boolean
        get() = activity is ZmConfPipActivity

    /**
     * True only when the whiteboard feature is enabled and the viewer factory reports support.
     */
    fun isMultiShareAvailable(): Boolean {
        return WhiteboardFeature.isEnabled() && WhiteboardViewerFactory.isSupported()
    }
}
