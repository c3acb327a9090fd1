/*
 * Three composable lambdas each build tab labels, keep the selected index in remembered state
 * starting at 0, and show one tab widget in a column painted with the theme background. The
 * widget's callback writes the chosen index back, so recomposition passes the new selection in.
 */
package us.zoom.prism.widgets.tabs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import us.zoom.proguard.PrismTheme

// Sample contents for the tab widgets, each bound to a remembered selected index.
object ComposableSingletonsZMPrismTabsKt {

    val lambda1: @Composable () -> Unit = {
        val tabs = ArrayList<String>()
        for (i in 1 until 4) {
            // Since until excludes the end, this yields three labels, Tab 1 to Tab 3.
            tabs.add("Tab $i")
        }
        var index by remember { mutableStateOf(0) }
        Column(Modifier.background(PrismTheme.colors.background)) {
            // Without the write-back callback below, the index passed in here would stay 0 after
            // every tap.
            ZMFixedTabs(
                Modifier.fillMaxWidth(),
                ZMTabsVariations.Default,
                index,
                tabs,
                { index = it }
            )
        }
    }

    val lambda2: @Composable () -> Unit = {
        val tabs = ArrayList<String>()
        for (i in 1 until 6) {
            // Five labels, Tab 1 to Tab 5.
            tabs.add("Tab $i")
        }
        var index by remember { mutableStateOf(0) }
        Column(Modifier.background(PrismTheme.colors.background)) {
            ZMScrollableTabs(
                Modifier.fillMaxWidth(),
                ZMTabsVariations.Default,
                index,
                tabs,
                { index = it }
            )
        }
    }

    val lambda3: @Composable () -> Unit = {
        val tabs = ArrayList<String>()
        for (i in 1 until 7) {
            // Six labels, Tab 1 to Tab 6.
            tabs.add("Tab $i")
        }
        var index by remember { mutableStateOf(0) }
        Column(Modifier.background(PrismTheme.colors.background)) {
            // Alignment.Center comes before the variation here; the other arguments match the two
            // lambdas above.
            ZMAlignedScrollableTabs(
                Modifier.fillMaxWidth(),
                Alignment.Center,
                ZMTabsVariations.Default,
                index,
                tabs,
                { index = it }
            )
        }
    }
}
