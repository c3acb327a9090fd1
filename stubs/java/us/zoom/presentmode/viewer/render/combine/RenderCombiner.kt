// Stand-in for the meeting SDK's render combiner: wraps each render unit the present-mode viewer shows.
package us.zoom.presentmode.viewer.render.combine

object RenderCombiner {
    class CombinedUnit(private val renderUnit: Any?) {
        fun getRenderUnit(): Any? = renderUnit
    }
}
