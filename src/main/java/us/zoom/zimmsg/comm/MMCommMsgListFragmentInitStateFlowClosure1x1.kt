package us.zoom.zimmsg.comm

// True only while the first flag is set and the second is not.
internal class MMCommMsgListFragmentInitStateFlowClosure1x1 : suspend (Boolean, Boolean) -> Boolean {
    override suspend fun invoke(isEmpty: Boolean, isLoading: Boolean): Boolean {
        return (isEmpty && !isLoading)
    }
}
