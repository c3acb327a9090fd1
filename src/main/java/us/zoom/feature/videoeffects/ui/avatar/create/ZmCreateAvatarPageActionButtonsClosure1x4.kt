/*
 * A no-op callback: invoking it does nothing and returns Unit.
 */
package us.zoom.feature.videoeffects.ui.avatar.create

internal object ZmCreateAvatarPageActionButtonsClosure1x4 : () -> Unit {
    override fun invoke(): Unit = Unit
}
