// Stand-in for the meeting SDK's deep-link item: a link's title and URL.
package us.zoom.proguard

data class DeepLinkItem(val title: String, val url: String) {
    /** the channel a share link names (its last path part) */
    fun getGroupId(): String = url.substringAfterLast('/')

    /** the bot a share link names (its "robot" query value) */
    fun getRobotJid(): String? = android.net.Uri.parse(url).getQueryParameter("robot")
}
