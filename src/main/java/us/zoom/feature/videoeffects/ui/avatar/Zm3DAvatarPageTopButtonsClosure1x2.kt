package us.zoom.feature.videoeffects.ui.avatar

// Action that intentionally does nothing.
internal object Zm3DAvatarPageTopButtonsClosure1x2 : () -> Unit {
    override fun invoke() = Unit
}
