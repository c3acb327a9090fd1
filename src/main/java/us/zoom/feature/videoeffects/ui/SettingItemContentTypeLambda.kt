/*
 * Gives every settings row a null content type, after indexing items so that an out-of-range index
 * still throws.
 */
package us.zoom.feature.videoeffects.ui

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class SettingItemContentTypeLambda(
    private val items: List<*>
) : Lambda<Any?>(1), Function1<Int, Any?> {

    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
