// Stand-in for the meeting SDK's kinds of render info kept by the present-mode viewer.
package us.zoom.proguard

enum class RenderInfoType {
    SHARE_INFO
}
