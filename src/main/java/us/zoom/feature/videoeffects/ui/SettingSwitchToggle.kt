/*
 * Switch callback for one setting row: whatever checked value the switch reports, it calls
 * toggleSetting on the page's view model with its bound item.
 */
package us.zoom.feature.videoeffects.ui

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import us.zoom.proguard.SettingItem

internal class SettingSwitchToggle(
    private val page: ZmVideoEffectsHomePage,
    private val item: SettingItem
) : Lambda<Unit>(1), Function1<Boolean, Unit> {


    override fun invoke(checked: Boolean) {
        page.viewModel
            .toggleSetting(item)
    }
}
