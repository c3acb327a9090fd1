// Stand-in for the meeting SDK's proctoring-panel refresh contract.
package us.zoom.proguard

interface ProctoringPanelRefresher {
    fun refresh()
    fun refreshToolbar()
}
