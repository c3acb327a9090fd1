/*
 * Draws one row of a lazy settings list: the label of the setting at the given index, a spacer and
 * a switch, followed by a full-width divider one dp thick. The switch position is read from the
 * shared checkStateDelegate map on each composition, so a change to that state recomposes the row.
 * A tap goes through SettingSwitchToggle, which hands the bound item to
 * page.viewModel.toggleSetting.
 */
package us.zoom.feature.videoeffects.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import us.zoom.prism.theme.LocalZMPrismColors
import us.zoom.prism.widgets.switches.ZMSwitch
import us.zoom.proguard.HorizontalSpacer
import us.zoom.proguard.SettingItem

class SettingItemContent(
    private val items: List<SettingItem>,
    private val checkStateDelegate: State<Map<SettingItem, Boolean>>,
    private val page: ZmVideoEffectsHomePage
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(itemsScope: LazyItemScope, index: Int) {
        // The index must be below items.size or get throws; the settings dialog passes this same
        // list's size as the item count, so every index it sends is in range.
        val item = items.get(index)
        // Column holding the setting row and its divider
        Column(Modifier, Arrangement.Top, Alignment.Start) {
            // The same 16 serves as the padding on all four sides of the row and as the gap
            // between the label and the switch.
            val spacing = 16f
            val rowModifier = Modifier.padding(spacing.dp)
                .fillMaxWidth()

            // Row with the setting label and its switch
            Row(rowModifier, Arrangement.Start, Alignment.CenterVertically) {
                // Weight 1 gives the label all the width left after the spacer and switch, so a
                // long label wraps instead of pushing the switch off screen.
                val weightModifier = Modifier.weight(1.0f)
                val text = stringResource(item.labelResId)
                Text(
                    text,
                    weightModifier,
                    LocalZMPrismColors.current.primaryTextColor(),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Start,
                    lineHeight = 24.sp
                )
                HorizontalSpacer(
                    spacing.dp,
                    Modifier
                )
                // A setting missing from the map shows as off. The callback ignores the checked
                // value the switch reports and only passes this row's item to toggleSetting.
                ZMSwitch(
                    checkStateDelegate.value[item] ?: false,
                    SettingSwitchToggle(page, item)::invoke
                )
            }
            Divider(
                Modifier.fillMaxWidth(),
                Dp(1f),
                LocalZMPrismColors.current.dividerColor()
            )
        }
    }
}
