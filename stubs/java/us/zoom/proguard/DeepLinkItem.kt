// Stand-in for the meeting SDK's deep-link item: a link's title and URL.
package us.zoom.proguard

data class DeepLinkItem(val title: String, val url: String)
