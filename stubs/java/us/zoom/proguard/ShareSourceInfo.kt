// Stand-in for the meeting SDK's share source info: the share source (its user's node id) and the source type.
package us.zoom.proguard

data class ShareSourceInfo(val shareSource: Long, val sourceType: Int)
