/*
 * Restarts the boolean-state collection each time the fragment's view lifecycle reaches the given
 * state.
 */
package com.belrozo.videobox.conference.ui.fragment.chooser

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

/** 视图生命周期达到指定状态时重复执行的任务 */
internal suspend fun viewLifecycleRepeatJob(
    viewFragment: Fragment,
    lifecycleEffectTriggerState: Lifecycle.State,
    chooserFragment: ShareViewerChooserFragment
) {
    // Suspends until the view lifecycle is destroyed, cancelling the block below the state and
    // relaunching it above.
    viewFragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(
        lifecycleEffectTriggerState
    ) {
        booleanStateCollectingJob(chooserFragment)
    }
}
