package us.zoom.feature.videoeffects.ui.avatar.create

import android.graphics.Bitmap
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import us.zoom.proguard.AvatarImage

/**
 * Builds the avatar candidates for [picture] at the requested output size and stores them in [avatars].
 */
internal class ZmCreateAvatarPageControllerOnClickUseImageClosure1x1(
    private val avatars: AtomicReference<List<AvatarImage>?>,
    private val controller: ZmCreateAvatarPageController,
    private val outWidth: Int,
    private val outHeight: Int,
    private val picture: Bitmap
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        avatars.set(controller.cusAvatarRepo.buildAvatars(outWidth, outHeight, picture))
    }
}
