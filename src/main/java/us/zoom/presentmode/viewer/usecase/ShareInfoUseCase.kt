/*
 * Finds the shared-screen render unit and maps touch points into the shared content's coordinates.
 * Lookup takes the first SHARE_INFO unit from the render info repository and unwraps it from its
 * combined wrapper. transformPoint passes that unit's area, plus the zoom repository's share data
 * size, scale and rotation, to a lazily created transform helper on every call. The helper is
 * reset whenever the unit or the size is missing, and on release, which also clears the share info
 * repository.
 */
package us.zoom.presentmode.viewer.usecase

import kotlin.LazyThreadSafetyMode

import us.zoom.common.render.units.ZmBaseRenderUnit
import us.zoom.presentmode.viewer.render.combine.RenderCombiner
import us.zoom.presentmode.viewer.repository.RenderInfoRepository
import us.zoom.presentmode.viewer.repository.ShareZoomRepository
import us.zoom.presentmode.viewer.util.PointTransformHelper
import us.zoom.proguard.Logger
import us.zoom.proguard.RenderInfoType
import us.zoom.proguard.ShareInfoProvider
import us.zoom.proguard.ShareInfoRepository
import us.zoom.proguard.UseCase

public class ShareInfoUseCase(
    private val shareInfoRepository: ShareInfoRepository,
    private val renderInfoRepository: RenderInfoRepository,
    private val zoomRepository: ShareZoomRepository
) : UseCase {

    companion object {
        const val TAG = "ShareInfoUseCase"
    }

    /**
     * NONE does no locking, so the first access is not guarded against concurrent threads.
     */
    private val pointTransformHelper: PointTransformHelper by lazy(LazyThreadSafetyMode.NONE) {
        PointTransformHelper()
    }

    private fun findShareUnitWrapper(): RenderCombiner.CombinedUnit? {
        // Only the first SHARE_INFO unit is considered; if it is not a CombinedUnit, the result is
        // null.
        return renderInfoRepository.getUnits(RenderInfoType.SHARE_INFO).firstOrNull() as? RenderCombiner.CombinedUnit
    }

    private fun findShareRenderUnit(): ZmBaseRenderUnit? {
        return findShareUnitWrapper()?.getRenderUnit() as? ZmBaseRenderUnit
    }

    fun bindShareInfoProvider(provider: ShareInfoProvider) {
        Logger.info(TAG, "[bindShareInfoProvider]")
        shareInfoRepository.bindProvider(provider)
    }

    fun getCurrentShareUnitRenderInfo(): Long {
        // Falls back to 0 when no share render unit is found.
        return (findShareRenderUnit()?.renderInfo ?: 0L)
            .also {
                Logger.debug(TAG, "[getCurrentShareUnitRenderInfo] renderInfo:$it")
            }
    }

    fun isInShareUnitArea(x: Float, y: Float): Boolean {
        val point = transformPoint(x, y)
        // Any null from transformPoint, including one from the helper itself, counts as outside
        // the area; the mapped coordinates are discarded.
        return (point != null).also {
            Logger.debug(TAG, "[isInShareUnitArea] ($x,$y), result: $it")
        }
    }

    // Maps a point into the shared content's coordinates; null when there is no share unit or share data size.
    fun transformPoint(x: Float, y: Float): Pair<Float, Float>? {
        val unit = findShareRenderUnit() ?: run {
            Logger.error(TAG, "[transformPoint] share unit is null")
            pointTransformHelper.reset()
            return null
        }

        val shareDataSize = zoomRepository.getShareDataSize() ?: run {
            Logger.error(TAG, "[transformPoint] share data size is null")
            pointTransformHelper.reset()
            return null
        }

        // Refreshed on every call so that the current scale and rotation are always applied.
        pointTransformHelper.update(
            unit.renderUnitArea,
            shareDataSize,
            zoomRepository.getScale(),
            zoomRepository.getRotation().toFloat()
        )
        return pointTransformHelper.transform(x, y)
    }

    override fun release() {
        pointTransformHelper.reset()
        shareInfoRepository.clear()
    }
}
