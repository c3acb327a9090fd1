package us.zoom.zimmsg.comm

import kotlinx.coroutines.flow.FlowCollector

internal class RefreshFlowCollector(val fragment: MMCommMsgListFragment) :
    FlowCollector<Boolean> {
    suspend fun updateRefreshing(p1: Boolean) {
        fragment.binding.swipeRefreshLayout.isRefreshing = p1
    }

    override suspend fun emit(value: Boolean) {
        updateRefreshing(value)
    }
}
