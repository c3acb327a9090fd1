// Stand-in for the meeting SDK's deep-link caller: which screen a deep link is handled for.
package us.zoom.proguard

enum class DeepLinkCaller {
    CHAT_LIST,
    CHAT,
}
