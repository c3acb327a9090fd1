package us.zoom.feature.videoeffects.ui.avatar.create

/**
 * One-shot UI events collected by [ZmCreateAvatarPage].
 */
sealed class AvatarPageEvent {

    object ShowErrorEvent : AvatarPageEvent()
}
