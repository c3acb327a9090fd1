package us.zoom.prism.widgets.dialog

/**
 * Turns an index into a key by calling key with that index and the item at that index.
 */
class ZMPrismDialogZMAlertDialogInvokeInlinedItemsIndexedDefaultClosure3x1x2x1x1(
    private val key: (Int, Any) -> Any,
    private val items: List<String>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key.invoke(index, items[index])
}
