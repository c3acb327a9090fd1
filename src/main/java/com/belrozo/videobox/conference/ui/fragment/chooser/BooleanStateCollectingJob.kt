/*
 * Collects the activity-scoped whiteboard share flow into a HideStateCollector for the chooser
 * fragment, suspending while collection runs.
 */
package com.belrozo.videobox.conference.ui.fragment.chooser

/**
 * repeatOnLifecycle的工作内容
 *
 * @param chooserFragment ShareViewerChooserFragment对象
 */
internal suspend fun booleanStateCollectingJob(
    chooserFragment: ShareViewerChooserFragment,
) {
    // With no activity or no view model there is nothing to collect, so it returns early.
    val communicateViewModel =
        com.belrozo.videobox.conference.ui.fragment.chooser.viewmodel.ShareViewerChooserCommunicateViewModel.fromActivity(
            chooserFragment.activity
        ) ?: return

    communicateViewModel.whiteboardShareFlow?.collect(
        ShareViewerChooserFragment.HideStateCollector(
            chooserFragment
        )
    ) ?: return
}
