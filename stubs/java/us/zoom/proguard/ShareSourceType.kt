// Stand-in for the meeting SDK's share source types the share viewer chooser switches between.
package us.zoom.proguard

sealed class ShareSourceType {
    data class ContentSourceType(val isRemoteControlDisabled: Boolean = false) : ShareSourceType()
    object NewShareSourceType : ShareSourceType() {
        override fun toString() = "NewShareSourceType"
    }
    object WhiteboardSourceType : ShareSourceType() {
        override fun toString() = "WhiteboardSourceType"
    }

    object Whiteboard {
        val instance: ShareSourceType = WhiteboardSourceType
    }

    object RemoteControlDisabled {
        val instance: ShareSourceType = ContentSourceType(true)
    }
}
