package us.zoom.prism.widgets.dialog

class ZMAlertDialogItemContentType(
    private val items: List<String>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // the item is only looked up; all items share the default content type
        items[index]
        return null
    }
}
