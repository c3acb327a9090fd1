package us.zoom.feature.videoeffects.ui.avatar

/**
 * One-shot UI events collected by [Zm3DAvatarPage].
 */
sealed class AvatarPageEvent {

    /** edit the avatar of [itemId] (its type) at [position] */
    class SelectItemEvent(val itemId: Int, val position: Int) : AvatarPageEvent()

    /** leave the picker for the create-avatar activity */
    object DismissEvent : AvatarPageEvent()
}
