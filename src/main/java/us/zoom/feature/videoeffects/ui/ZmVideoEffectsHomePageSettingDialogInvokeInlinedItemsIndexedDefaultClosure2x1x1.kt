/*
 * Adapts a two-argument key function to an index-only one. For an index it looks up items[index]
 * and returns key(index, item), and it throws if the index is out of range.
 */
package us.zoom.feature.videoeffects.ui

import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

class ZmVideoEffectsHomePageSettingDialogInvokeInlinedItemsIndexedDefaultClosure2x1x1(
    private val key: Function2<Int, Any?, Any>,
    private val items: List<*>
) : Lambda<Any>(1), Function1<Int, Any> {

    override fun invoke(index: Int): Any {
        return key.invoke(index, items[index])
    }
}
