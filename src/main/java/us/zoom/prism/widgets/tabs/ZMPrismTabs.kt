/*
 * Builds three Compose tab bars on Material3 tab rows: a fixed row, a scrollable row indented from
 * the start, and a scrollable row that shrinks to its tabs' total width so a surrounding Box can
 * align it. Every bar draws each title through the same private text composable and takes
 * indicator, divider and tab content colors from a ZMTabsVariations value. Taps are reported by
 * index through onClickTab, and no selection state is kept here, so the caller must pass the new
 * selectedTabIndex back in. Preview functions at the end render each bar with four sample tabs
 * under the Prism theme.
 */
package us.zoom.prism.widgets.tabs

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import us.zoom.prism.theme.ThemeFlavor
import us.zoom.prism.theme.ZMPrismTheme

@Composable
fun ZMFixedTabs(
    modifier: Modifier = Modifier,
    variation: ZMTabsVariations = ZMTabsVariations.Default,
    selectedTabIndex: Int,
    tabs: List<String>,
    onClickTab: (Int) -> Unit,
) {
    // TabRow splits the available width evenly, so each tab gets the same width whatever its title
    // length.
    TabRow(
        selectedTabIndex = selectedTabIndex,
        modifier = modifier,
        containerColor = Color.Transparent, // No background color
        contentColor = Color.Transparent,
        indicator = { tabPositions -> ZMTabIndicator(selectedTabIndex, tabPositions, variation) },
        divider = { ZMTabDivider(variation) },
    ) {
        // The list order sets tab order, and the position in the list is the index passed to
        // onClickTab and compared against selectedTabIndex.
        tabs.forEachIndexed { index, tabTitle ->
            Tab(
                selected = index == selectedTabIndex,
                onClick = { onClickTab(index) },
                selectedContentColor = variation.getSelectedContentColor(),
                unselectedContentColor = variation.getUnselectedContentColor(),
                content = { ZMScrollableTabText(tabTitle) }
            )
        }
    }
}

@Composable
fun ZMAlignedScrollableTabs(
    modifier: Modifier = Modifier,
    contentAlignment: Alignment = Alignment.TopStart,
    variation: ZMTabsVariations = ZMTabsVariations.Default,
    selectedTabIndex: Int,
    tabs: List<String>,
    onClickTab: (Int) -> Unit,
) {
    // The Box lets contentAlignment position the row only when the measured row ends up narrower
    // than the Box.
    Box(
        modifier = modifier,
        contentAlignment = contentAlignment
    ) {
        // Only the trailing ScrollableTabRow is placed; the title texts composed before it are
        // queried for intrinsic width but never measured or placed, so they are not drawn.
        Layout(
            content = {
                tabs.forEach { tabString ->
                    ZMScrollableTabText(tabString)
                }
                ScrollableTabRow(
                    selectedTabIndex = selectedTabIndex,
                    modifier = Modifier.fillMaxWidth(),
                    containerColor = Color.Transparent,
                    contentColor = Color.Transparent,
                    edgePadding = 0.dp,
                    indicator = { tabPositions -> ZMTabIndicator(selectedTabIndex, tabPositions, variation) },
                    divider = { ZMTabDivider(variation) },
                ) {
                    tabs.forEachIndexed { index, tabTitle ->
                        Tab(
                            selected = index == selectedTabIndex,
                            onClick = { onClickTab(index) },
                            selectedContentColor = variation.getSelectedContentColor(),
                            unselectedContentColor = variation.getUnselectedContentColor(),
                            content = { ZMScrollableTabText(tabTitle) }
                        )
                    }
                }
            }
        ) { measurables, constraints ->
            // The leading texts are only used to size the tab row, which is the last child; each tab is at least
            // Material3's minimum scrollable tab width (90dp)
            val tabRow = measurables.last()
            // Each text's intrinsic width includes its 16dp side padding. For example, four short
            // titles that each need under 90dp sum to 360dp.
            val tabsWidth = measurables.dropLast(1).sumOf { maxOf(it.maxIntrinsicWidth(constraints.maxHeight), 90.dp.roundToPx()) }
            // With a 400dp maximum the 360dp result stays as it is and the row is narrower than
            // the Box; with a 300dp maximum it is clamped to 300dp and the row scrolls.
            val width = tabsWidth.coerceIn(constraints.minWidth, constraints.maxWidth)
            // Fixing both min and max width forces the tab row to exactly the computed width
            // instead of filling the Box through its fillMaxWidth modifier.
            val tabRowPlaceable = tabRow.measure(constraints.copy(minWidth = width, maxWidth = width))
            layout(tabRowPlaceable.width, tabRowPlaceable.height) {
                tabRowPlaceable.place(0, 0)
            }
        }
    }
}

@Composable
fun ZMScrollableTabs(
    modifier: Modifier = Modifier,
    variation: ZMTabsVariations = ZMTabsVariations.Default,
    selectedTabIndex: Int,
    tabs: List<String>,
    onClickTab: (Int) -> Unit,
) {
    // The 52dp start padding is chained after the caller's modifier, so it sits inside any padding
    // the caller adds, and edgePadding 0 removes the row's own leading gap.
    ScrollableTabRow(
        selectedTabIndex = selectedTabIndex,
        modifier = modifier.padding(start = 52.dp),
        containerColor = Color.Transparent,
        contentColor = Color.Transparent,
        edgePadding = 0.dp,
        indicator = { tabPositions -> ZMTabIndicator(selectedTabIndex, tabPositions, variation) },
        divider = { ZMTabDivider(variation) },
    ) {
        tabs.forEachIndexed { index, tabTitle ->
            Tab(
                selected = index == selectedTabIndex,
                onClick = { onClickTab(index) },
                selectedContentColor = variation.getSelectedContentColor(),
                unselectedContentColor = variation.getUnselectedContentColor(),
                content = { ZMScrollableTabText(tabTitle) }
            )
        }
    }
}

@Composable
private fun ZMScrollableTabText(text: String) {
    // Color.Unspecified makes the text take the content color the enclosing Tab provides, which
    // switches between the variation's selected and unselected colors.
    Text(
        text = text,
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 14.dp),
        color = Color.Unspecified,
        fontSize = 14.sp,
        fontWeight = FontWeight.W500,
        textAlign = TextAlign.Center,
        lineHeight = 20.sp,
    )
}

@Composable
private fun ZMTabIndicator(
    selectedTabIndex: Int,
    tabPositions: List<TabPosition>,
    variation: ZMTabsVariations,
) {
    // Draws no indicator when the index is past the last tab position, for example index 4 with
    // four tabs.
    if (selectedTabIndex < tabPositions.size) {
        // tabIndicatorOffset is an extension declared inside TabRowDefaults, so it can only be
        // called within this scope; it moves and sizes the 2dp bar to the selected tab.
        with(TabRowDefaults) {
            Indicator(
                modifier = Modifier.tabIndicatorOffset(tabPositions[selectedTabIndex]),
                height = 2.dp,
                color = variation.getIndicatorColor()
            )
        }
    }
}

@Composable
private fun ZMTabDivider(variation: ZMTabsVariations) {
    // The 1dp line spans the row beneath all tabs, in the variation's divider color.
    Divider(thickness = 1.dp, color = variation.getDividerColor())
}

@Composable
@Preview(locale = "en", showBackground = true, showSystemUi = false)
fun PreviewFixedTabs() {
    // ThemeFlavor.System is passed so the preview uses the Prism theme for the system setting.
    ZMPrismTheme(ThemeFlavor.System) {
        ZMFixedTabs(
            selectedTabIndex = 0,
            tabs = listOf("Tab1", "Tab2", "Tab3", "Tab4"),
            onClickTab = {},
        )
    }
}

@Composable
@Preview(locale = "en", showBackground = true, showSystemUi = false)
fun PreviewAlignedScrollableTabs() {
    ZMPrismTheme(ThemeFlavor.System) {
        ZMAlignedScrollableTabs(
            selectedTabIndex = 0,
            tabs = listOf("Tab1", "Tab2", "Tab3", "Tab4"),
            onClickTab = {},
        )
    }
}

@Composable
@Preview(locale = "en", showBackground = true, showSystemUi = false)
fun PreviewScrollableTabs() {
    ZMPrismTheme(ThemeFlavor.System) {
        ZMScrollableTabs(
            selectedTabIndex = 0,
            tabs = listOf("Tab1", "Tab2", "Tab3", "Tab4"),
            onClickTab = {},
        )
    }
}
