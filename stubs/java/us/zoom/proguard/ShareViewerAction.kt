// Stand-in for the meeting SDK's share viewer actions.
package us.zoom.proguard

sealed class ShareViewerAction : ShareViewerIntent {
    object PullToState : ShareViewerAction()
    object PullOutState : ShareViewerAction()
    object PullNormalShareState : ShareViewerAction()
    object Reset : ShareViewerAction()
    object Cloud : ShareViewerAction()
    class PresentLayoutChanged(val data: PresentLayoutData) : ShareViewerAction()
}
