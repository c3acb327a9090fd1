// Stand-in for the meeting SDK's request codes of the avatar activities.
package us.zoom.proguard

object AvatarRequestCodes {
    @JvmStatic fun createRequest(): Int = 1201
    @JvmStatic fun editRequest(): Int = 1202
    @JvmStatic fun deleteRequest(): Int = 1203
}
