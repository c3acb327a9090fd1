// Stand-in for the meeting SDK's source of the current share's info (which user shares, in which instance).
package us.zoom.proguard

interface ShareInfoProvider {
    fun getShareUserId(): Long
}
