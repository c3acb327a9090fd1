package us.zoom.feature.videoeffects.ui.avatar.create

/**
 * Default value of the portrait-layout flag: portrait.
 */
internal object ZmCreateAvatarPageLocalIsPortraitLayoutClosure : () -> Boolean {
    override fun invoke(): Boolean = true
}
