// Stand-in for the meeting SDK's use-case base: something that can be released.
package us.zoom.proguard

interface UseCase {
    fun release()
}
