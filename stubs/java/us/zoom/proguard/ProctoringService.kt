// Stand-in for the meeting SDK's proctoring service of an activity: the safe insets the panel keeps clear of.
package us.zoom.proguard

class ProctoringService(private val topOffset: Int) {
    class SafetyInsets(private val topOffset: Int) {
        fun getTopOffset(): Int = topOffset
    }

    fun getSafetyInsets(): SafetyInsets? = SafetyInsets(topOffset)
}
