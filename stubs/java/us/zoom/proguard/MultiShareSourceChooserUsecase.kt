// Stand-in for the meeting SDK's share-source chooser use case: the source type to show, from the selected share
// source and the actions of the viewer (pull the state, leave the whiteboard, layout changes...).
package us.zoom.proguard

class MultiShareSourceChooserUsecase(private val repository: MultiShareSourceChooserRepository) {
    private var current: ShareSourceType = ShareSourceType.ContentSourceType()

    private fun fromSelection(): ShareSourceType {
        val info = repository.getShareSourceInfo() ?: return ShareSourceType.ContentSourceType()
        return when (info.sourceType) {
            ShareSourceManager.SOURCE_TYPE_WHITEBOARD ->
                if (repository.isMultiShareAvailable()) ShareSourceType.WhiteboardSourceType else ShareSourceType.ContentSourceType()
            ShareSourceManager.SOURCE_TYPE_NEW_SHARE -> ShareSourceType.NewShareSourceType
            else -> ShareSourceType.ContentSourceType()
        }
    }

    fun getInitialSourceType(): ShareSourceType = fromSelection().also { current = it }

    fun getCurrentSourceType(): ShareSourceType = current

    fun handleAction(action: ShareViewerAction) {
        current = when (action) {
            is ShareViewerAction.PullToState, is ShareViewerAction.Reset -> fromSelection()
            is ShareViewerAction.PullOutState, is ShareViewerAction.PullNormalShareState -> ShareSourceType.ContentSourceType()
            is ShareViewerAction.Cloud -> ShareSourceType.WhiteboardSourceType
            is ShareViewerAction.PresentLayoutChanged ->
                if (action.data.isPresentMode) ShareSourceType.NewShareSourceType else ShareSourceType.ContentSourceType()
        }
    }
}
