/*
 * Drives the fragment's swipe-refresh spinner from a Boolean flow, so each emitted value becomes
 * the layout's refreshing state.
 */
package us.zoom.zimmsg.comm

import kotlinx.coroutines.flow.FlowCollector

internal class RefreshFlowCollector(val fragment: MMCommMsgListFragment) :
    FlowCollector<Boolean> {
    suspend fun updateRefreshing(refreshing: Boolean) {
        fragment.binding.swipeRefreshLayout.isRefreshing = refreshing
    }

    override suspend fun emit(value: Boolean) {
        updateRefreshing(value)
    }
}
