// Stand-in for the meeting SDK's proctoring-panel UI contract: a refresh redraws the panel, a toolbar change moves
// the exit-full-screen button.
package us.zoom.proguard

interface ProctoringPanelUi : ProctoringPanelRefresher {
    fun refreshUi()
    fun refreshExitFullScreenButtonPosition()

    override fun refresh() = refreshUi()
    override fun refreshToolbar() = refreshExitFullScreenButtonPosition()
}
