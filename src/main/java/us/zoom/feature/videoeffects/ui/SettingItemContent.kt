package us.zoom.feature.videoeffects.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.DividerKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda
import us.zoom.prism.theme.LocalZMPrismColors
import us.zoom.prism.widgets.switches.ZMSwitch
import us.zoom.proguard.ColumnMeasurePolicyFactory
import us.zoom.proguard.ComposeColumnEndHelper
import us.zoom.proguard.ComposeNodeHelper
import us.zoom.proguard.ComposeNodeMaterializerHelper
import us.zoom.proguard.ComposeTraceKt
import us.zoom.proguard.HorizontalSpacer
import us.zoom.proguard.SettingItem

class SettingItemContent(
    private val items: List<SettingItem>,
    private val checkStateDelegate: State<Map<SettingItem, Boolean>>,
    private val page: ZmVideoEffectsHomePage
) : Lambda<Unit>(4), Function4<LazyItemScope, Int, Composer, Int, Unit> {

    @Composable
    override fun invoke(itemsScope: LazyItemScope, index: Int, composer: Composer, i: Int) {

        // Collect which parameters changed since the last composition
        var i2: Int = if ((i and 0xE) == 0) {
            i or (if (composer.changed(itemsScope)) 4 else 2)
        } else {
            i
        }
        if ((i and 0x70) == 0) {
            i2 = i2 or (if (composer.changed(index)) 32 else 16)
        }
        if (((i2 and 0x2DB) != 146) || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1091073711, i2, -1,
                    "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:179)"
                )
            }
            val item = items.get(index)
            // Column holding the setting row and its divider
            composer.startReplaceableGroup(-483455358)
            val modifier = Modifier

            val columnMeasurePolicyFactory = ColumnMeasurePolicyFactory.create(
                Alignment.Companion,
                Arrangement.Top,
                composer,
                0,
                -1323940314
            )
            val density3 = composer.consume(LocalDensity)
            val layoutDirection = composer.consume(LocalLayoutDirection)

            val viewConfiguration = composer.consume(LocalViewConfiguration)
            val factory11 = ComposeUiNode.Constructor
            val materializerOf9 = LayoutKt.materializerOf(
                modifier
            )

            if (composer.applier !is Applier<*>) {
                ComposablesKt.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory11)
            } else {
                composer.useNode()
            }
            composer.disableReusing()
            val composer5 = Updater.constructor_impl(composer)
            Updater.set_impl_2(
                composer5,
                columnMeasurePolicyFactory,
                ComposeUiNode.SetMeasurePolicy
            )
            Updater.set_impl_2(composer5, density3, ComposeUiNode.SetDensity)
            Updater.set_impl_2(composer5, layoutDirection, ComposeUiNode.SetLayoutDirection)
            ComposeNodeMaterializerHelper.materialize(
                0,
                materializerOf9,
                ComposeNodeHelper.applyViewConfiguration(
                    ComposeUiNode.Companion,
                    composer5,
                    viewConfiguration,
                    composer,
                    composer
                ),
                composer,
                2058660585
            )
            val spacing = 16f
            val modifier2 = Modifier.padding(spacing.dp)
                .fillMaxWidth()
            val centerVertically = Alignment.CenterVertically

            // Row with the setting label and its switch
            composer.startReplaceableGroup(693286680)
            val rowMeasurePolicy = RowKt.rowMeasurePolicy(
                Arrangement.Start,
                centerVertically,
                composer,
                48
            )
            composer.startReplaceableGroup(-1323940314)

            val density4 = composer.consume(LocalDensity)
            val layoutDirection4 = composer.consume(LocalLayoutDirection)
            val viewConfiguration2 = composer.consume(LocalViewConfiguration)
            val constructor2 = ComposeUiNode.Constructor
            val materializerOf = LayoutKt.materializerOf(modifier2)
            if (composer.applier !is Applier<*>) {
                ComposablesKt.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor2)
            } else {
                composer.useNode()
            }
            composer.disableReusing()
            val composer8 = Updater.constructor_impl(composer)
            Updater.set_impl_2(composer8, rowMeasurePolicy, ComposeUiNode.SetMeasurePolicy)
            Updater.set_impl_2(composer8, density4, ComposeUiNode.SetDensity)
            Updater.set_impl_2(composer8, layoutDirection4, ComposeUiNode.SetLayoutDirection)
            ComposeNodeMaterializerHelper.materialize(
                0,
                materializerOf,
                ComposeNodeHelper.applyViewConfiguration(
                    ComposeUiNode.Companion,
                    composer8,
                    viewConfiguration2,
                    composer,
                    composer
                ),
                composer,
                2058660585
            )
            val weightModifier = with(RowScopeInstance) { Modifier.weight(1.0f) }
            val text = stringResource(item.labelResId, composer, 0)
            TextKt.Text__4IGK_g_2(
                text,
                weightModifier,
                composer.consume(LocalZMPrismColors).primaryTextColor(),
                16.sp,
                null,
                FontWeight.Normal,
                null,
                0L,
                null,
                TextAlign.box_impl(TextAlign.Companion.getStart_e0LSkKk()),
                24.sp,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                199680,
                6,
                129488
            )
            HorizontalSpacer.add(
                spacing,
                Modifier,
                composer,
                6
            )
            val bool = checkStateDelegate.value[item]
            ZMSwitch(
                bool ?: false,
                SettingSwitchToggle(page, item),
                false,
                false,
                null,
                null,
                composer,
                0,
                60
            )
            ComposeColumnEndHelper.endLayout(composer)
            DividerKt.Divider_9IZ8Weo(
                Modifier.fillMaxWidth(),
                Dp(1f),
                composer.consume(LocalZMPrismColors).dividerColor(),
                composer,
                54,
                0
            )
            if (ComposeTraceKt.endLayoutAndCheckTrace(composer)) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
