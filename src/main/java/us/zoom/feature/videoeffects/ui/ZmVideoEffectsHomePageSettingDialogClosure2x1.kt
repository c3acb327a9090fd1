/*
 * Fills the settings dialog's lazy column: it reads the current setting list, then adds one row
 * per entry. Each row is drawn by SettingItemContent with the shared check-state map, and its type
 * comes from SettingItemContentTypeLambda.
 */
package us.zoom.feature.videoeffects.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import kotlin.jvm.internal.Lambda
import us.zoom.proguard.SettingItem

internal class ZmVideoEffectsHomePageSettingDialogClosure2x1(
    private val settingsDelegate: State<List<SettingItem>>,
    private val checkStateDelegate: State<Map<SettingItem, Boolean>>,
    private val page: ZmVideoEffectsHomePage
) : Lambda<Unit>(1), Function1<LazyListScope, Unit> {

    override fun invoke(lazyColumn: LazyListScope) {
        val list = settingsDelegate.value

        // No key is given, so rows are identified by position, and a new list value produces rows
        // sized to that list.
        lazyColumn.items(
            count = list.size,
            key = null,
            contentType = SettingItemContentTypeLambda(list)::invoke,
            itemContent = { SettingItemContent(list, checkStateDelegate, page).invoke(this, it) }
        )
    }
}
