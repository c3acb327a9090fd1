package us.zoom.prism.widgets.button

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.materializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.platform.ViewConfiguration
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import us.zoom.proguard.ColumnMeasurePolicyFactory
import us.zoom.proguard.ComposeColumnEndHelper
import us.zoom.proguard.ComposeNodeHelper
import us.zoom.proguard.ComposeNodeMaterializerHelper
import us.zoom.proguard.HorizontalSpacer
import us.zoom.proguard.PrismTheme
import us.zoom.proguard.shouldTraceEnd
import us.zoom.proguard.verticalSpacer

internal object ComposableSingletonsZMPrismButtonKtClosure : Function2<Composer, Int, Unit> {
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    override fun invoke(
        composer: Composer,
        i: Int,
    ) {
        if ((i and 0xb) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1132196912,
                    i,
                    -1,
                    "us.zoom.prism.widgets.button.ComposableSingletons\$ZMPrismButtonKt.lambda-1.<anonymous> (ZMPrismButton.kt:92)"
                )
            }
            Modifier.Companion.background(PrismTheme.INSTANCE.colors(composer, 6).background())
                .let { modifier: Modifier ->
                    composer.startReplaceableGroup(-483455358)
                    val columnMeasurePolicy = ColumnMeasurePolicyFactory.create(
                        Alignment.Companion,
                        Arrangement.Top,
                        composer,
                        0,
                        -1323940314
                    )
                    val density: Density = composer.consume(LocalDensity)
                    val layoutDirection: LayoutDirection = composer.consume(LocalLayoutDirection)
                    val viewConfiguration: ViewConfiguration = composer.consume(LocalViewConfiguration)
                    val factory: Function0<ComposeUiNode> = ComposeUiNode.Constructor
                    val materializer: Function3<SkippableUpdater<ComposeUiNode>, Composer, Int, Unit> =
                        materializerOf(modifier)
                    if (composer.applier !is Applier<*>) {
                        invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    composer.disableReusing()
                    val constructorImpl: Updater<ComposeUiNode> = Updater<ComposeUiNode>(composer)
                    constructorImpl.set(columnMeasurePolicy, ComposeUiNode.SetMeasurePolicy)
                    constructorImpl.set(density, ComposeUiNode.SetDensity)
                    constructorImpl.set(layoutDirection, ComposeUiNode.SetLayoutDirection)
                    ComposeNodeMaterializerHelper.materialize(
                        0,
                        materializer,
                        ComposeNodeHelper.localsOf(
                            ComposeUiNode.Companion,
                            constructorImpl,
                            viewConfiguration,
                            composer,
                            composer
                        ),
                        composer,
                        2058660585
                    )
                    composer.startReplaceableGroup(693286680)
                    val rowMeasurePolicy = rowMeasurePolicy(
                        Arrangement.Start,
                        Alignment.Top,
                        composer,
                        0
                    )
                    composer.startReplaceableGroup(-1323940314)
                    val density2: Density = composer.consume(LocalDensity)
                    val layoutDirection2: LayoutDirection = composer.consume(LocalLayoutDirection)
                    val viewConfiguration2: ViewConfiguration = composer.consume(LocalViewConfiguration)
                    val factory2: Function0<ComposeUiNode> = ComposeUiNode.Constructor
                    val materializer2: Function3<SkippableUpdater<ComposeUiNode>, Composer, Int, Unit> =
                        materializerOf(Modifier.Companion)
                    if (composer.applier !is Applier<*>) {
                        invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory2)
                    } else {
                        composer.useNode()
                    }
                    composer.disableReusing()
                    val constructorImpl2: Updater<ComposeUiNode> = Updater<ComposeUiNode>(composer)
                    constructorImpl2.set(rowMeasurePolicy, ComposeUiNode.SetMeasurePolicy)
                    constructorImpl2.set(density2, ComposeUiNode.SetDensity)
                    constructorImpl2.set(
                        layoutDirection2,
                        ComposeUiNode.SetLayoutDirection
                    )
                    ComposeNodeMaterializerHelper.materialize(
                        0,
                        materializer2,
                        ComposeNodeHelper.localsOf(
                            ComposeUiNode.Companion,
                            constructorImpl2,
                            viewConfiguration2,
                            composer,
                            composer
                        ),
                        composer,
                        2058660585
                    )
                    ZMPrismButton(
                        Modifier.Companion,
                        false,
                        PrismButtonStyle.ButtonStyle,
                        PrismButtonVariant.ButtonVariant,
                        "Label",
                        ComposableSingletonsZMPrismButtonKtClosure1x1x1x1,
                        null,
                        null,
                        null,
                        null,
                        null,
                        composer,
                        0x36D86,
                        0,
                        1986
                    )
                    HorizontalSpacer.horizontalSpacer(10f, Modifier.Companion, composer, 6)
                    ZMPrismButton(
                        Modifier.Companion,
                        false,
                        PrismButtonStyle.ButtonStyle,
                        PrismButtonVariant.ButtonVariantSecondary,
                        "Label",
                        ComposableSingletonsZMPrismButtonKtClosure1x1x1x2,
                        null,
                        null,
                        null,
                        null,
                        null,
                        composer,
                        0x36D86,
                        0,
                        1986
                    )
                    HorizontalSpacer.horizontalSpacer(10f, Modifier.Companion, composer, 6)
                    ZMPrismButton(
                        Modifier.Companion,
                        false,
                        PrismButtonStyle.ButtonStyle,
                        PrismButtonVariant.ButtonVariantTertiary,
                        "Label",
                        ComposableSingletonsZMPrismButtonKtClosure1x1x1x3,
                        null,
                        null,
                        null,
                        null,
                        null,
                        composer,
                        0x36D86,
                        0,
                        1986
                    )
                    ComposeColumnEndHelper.end(composer)
                    Spacer(
                        Modifier.Companion.height(Dp(10f)),
                        composer,
                        6
                    )
                    composer.startReplaceableGroup(693286680)
                    val rowMeasurePolicy2 = rowMeasurePolicy(
                        Arrangement.Start,
                        Alignment.Top,
                        composer,
                        0
                    )
                    composer.startReplaceableGroup(-1323940314)
                    val density3: Density = composer.consume(LocalDensity)
                    val layoutDirection3: LayoutDirection = composer.consume(LocalLayoutDirection)
                    val viewConfiguration3: ViewConfiguration = composer.consume(LocalViewConfiguration)
                    val factory3: Function0<ComposeUiNode> = ComposeUiNode.Constructor
                    val materializer3: Function3<SkippableUpdater<ComposeUiNode>, Composer, Int, Unit> =
                        materializerOf(Modifier.Companion)
                    if (composer.applier !is Applier<*>) {
                        invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory3)
                    } else {
                        composer.useNode()
                    }
                    composer.disableReusing()
                    val constructorImpl3: Updater<ComposeUiNode> = Updater<ComposeUiNode>(composer)
                    constructorImpl3.set(rowMeasurePolicy2, ComposeUiNode.SetMeasurePolicy)
                    constructorImpl3.set(density3, ComposeUiNode.SetDensity)
                    constructorImpl3.set(
                        layoutDirection3,
                        ComposeUiNode.SetLayoutDirection
                    )
                    ComposeNodeMaterializerHelper.materialize(
                        0,
                        materializer3,
                        ComposeNodeHelper.localsOf(
                            ComposeUiNode.Companion,
                            constructorImpl3,
                            viewConfiguration3,
                            composer,
                            composer
                        ),
                        composer,
                        2058660585
                    )
                    ZMPrismButton(
                        Modifier.Companion,
                        false,
                        PrismButtonStyle.ButtonStyle,
                        PrismButtonVariant.ButtonVariantAlt,
                        "Label",
                        ComposableSingletonsZMPrismButtonKtClosure1x1x2x1,
                        null,
                        null,
                        null,
                        null,
                        null,
                        composer,
                        0x36D86,
                        0,
                        1986
                    )
                    HorizontalSpacer.horizontalSpacer(10f, Modifier.Companion, composer, 6)
                    ZMPrismButton(
                        Modifier.Companion,
                        false,
                        PrismButtonStyle.ButtonStyle,
                        PrismButtonVariant.ButtonVariantDanger,
                        "Label",
                        ComposableSingletonsZMPrismButtonKtClosure1x1x2x2,
                        null,
                        null,
                        null,
                        null,
                        null,
                        composer,
                        0x36D86,
                        0,
                        1986
                    )
                    HorizontalSpacer.horizontalSpacer(10f, Modifier.Companion, composer, 6)
                    ZMPrismButton(
                        Modifier.Companion,
                        false,
                        PrismButtonStyle.ButtonStyle,
                        PrismButtonVariant.ButtonVariantGhost,
                        "Label",
                        ComposableSingletonsZMPrismButtonKtClosure1x1x2x3,
                        null,
                        null,
                        null,
                        null,
                        null,
                        composer,
                        0x36D86,
                        0,
                        1986
                    )
                    ComposeColumnEndHelper.end(composer)
                    Spacer(
                        Modifier.Companion.height(Dp(10f)),
                        composer,
                        6
                    )
                    composer.startReplaceableGroup(693286680)
                    val rowMeasurePolicy3 = rowMeasurePolicy(
                        Arrangement.Start,
                        Alignment.Top,
                        composer,
                        0
                    )
                    composer.startReplaceableGroup(-1323940314)
                    val density4: Density = composer.consume(LocalDensity)
                    val layoutDirection4: LayoutDirection = composer.consume(LocalLayoutDirection)
                    val viewConfiguration4: ViewConfiguration = composer.consume(LocalViewConfiguration)
                    val factory4: Function0<ComposeUiNode> = ComposeUiNode.Constructor
                    val materializer4: Function3<SkippableUpdater<ComposeUiNode>, Composer, Int, Unit> =
                        materializerOf(Modifier.Companion)
                    if (composer.applier !is Applier<*>) {
                        invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory4)
                    } else {
                        composer.useNode()
                    }
                    composer.disableReusing()
                    val constructorImpl4: Updater<ComposeUiNode> = Updater<ComposeUiNode>(composer)
                    constructorImpl4.set(rowMeasurePolicy3, ComposeUiNode.SetMeasurePolicy)
                    constructorImpl4.set(density4, ComposeUiNode.SetDensity)
                    constructorImpl4.set(
                        layoutDirection4,
                        ComposeUiNode.SetLayoutDirection
                    )
                    ComposeNodeMaterializerHelper.materialize(
                        0,
                        materializer4,
                        ComposeNodeHelper.localsOf(
                            ComposeUiNode.Companion,
                            constructorImpl4,
                            viewConfiguration4,
                            composer,
                            composer
                        ),
                        composer,
                        2058660585
                    )
                    ZMPrismButton(
                        Modifier.Companion,
                        false,
                        PrismButtonStyle.ButtonStyle,
                        PrismButtonVariant.ButtonVariant,
                        "Label",
                        ComposableSingletonsZMPrismButtonKtClosure1x1x3x1,
                        null,
                        null,
                        null,
                        null,
                        null,
                        composer,
                        0x36D86,
                        0,
                        1986
                    )
                    HorizontalSpacer.horizontalSpacer(10f, Modifier.Companion, composer, 6)
                    ZMPrismButton(
                        Modifier.Companion,
                        false,
                        PrismButtonStyle.ButtonStyleAlt,
                        PrismButtonVariant.ButtonVariant,
                        "Label",
                        ComposableSingletonsZMPrismButtonKtClosure1x1x3x2,
                        null,
                        null,
                        null,
                        null,
                        null,
                        composer,
                        0x36D86,
                        0,
                        1986
                    )
                    HorizontalSpacer.horizontalSpacer(10f, Modifier.Companion, composer, 6)
                    ZMPrismButton(
                        Modifier.Companion,
                        false,
                        PrismButtonStyle.ButtonStyleOutline,
                        PrismButtonVariant.ButtonVariant,
                        "Label",
                        ComposableSingletonsZMPrismButtonKtClosure1x1x3x3,
                        null,
                        null,
                        null,
                        null,
                        null,
                        composer,
                        0x36D86,
                        0,
                        1986
                    )
                    ComposeColumnEndHelper.end(composer)
                    Spacer(
                        Modifier.Companion.height(Dp(10f)),
                        composer,
                        6
                    )
                    composer.startReplaceableGroup(693286680)
                    val rowMeasurePolicy4 = rowMeasurePolicy(
                        Arrangement.Start,
                        Alignment.Top,
                        composer,
                        0
                    )
                    composer.startReplaceableGroup(-1323940314)
                    val density5: Density = composer.consume(LocalDensity)
                    val layoutDirection5: LayoutDirection = composer.consume(LocalLayoutDirection)
                    val viewConfiguration5: ViewConfiguration = composer.consume(LocalViewConfiguration)
                    val factory5: Function0<ComposeUiNode> = ComposeUiNode.Constructor
                    val materializer5: Function3<SkippableUpdater<ComposeUiNode>, Composer, Int, Unit> =
                        materializerOf(Modifier.Companion)
                    if (composer.applier !is Applier<*>) {
                        invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory5)
                    } else {
                        composer.useNode()
                    }
                    composer.disableReusing()
                    val constructorImpl5: Updater<ComposeUiNode> = Updater<ComposeUiNode>(composer)
                    constructorImpl5.set(rowMeasurePolicy4, ComposeUiNode.SetMeasurePolicy)
                    constructorImpl5.set(density5, ComposeUiNode.SetDensity)
                    constructorImpl5.set(
                        layoutDirection5,
                        ComposeUiNode.SetLayoutDirection
                    )
                    ComposeNodeMaterializerHelper.materialize(
                        0,
                        materializer5,
                        ComposeNodeHelper.localsOf(
                            ComposeUiNode.Companion,
                            constructorImpl5,
                            viewConfiguration5,
                            composer,
                            composer
                        ),
                        composer,
                        2058660585
                    )
                    ZMPrismButton(
                        Modifier.Companion,
                        false,
                        PrismButtonStyle.ButtonStyle,
                        PrismButtonVariant.ButtonVariant,
                        "Label",
                        ComposableSingletonsZMPrismButtonKtClosure1x1x4x1,
                        null,
                        null,
                        null,
                        null,
                        null,
                        composer,
                        0x36DB6,
                        0,
                        1984
                    )
                    HorizontalSpacer.horizontalSpacer(10f, Modifier.Companion, composer, 6)
                    ZMPrismButton(
                        Modifier.Companion,
                        false,
                        PrismButtonStyle.ButtonStyleAlt,
                        PrismButtonVariant.ButtonVariant,
                        "Label",
                        ComposableSingletonsZMPrismButtonKtClosure1x1x4x2,
                        null,
                        null,
                        null,
                        null,
                        null,
                        composer,
                        0x36DB6,
                        0,
                        1984
                    )
                    HorizontalSpacer.horizontalSpacer(10f, Modifier.Companion, composer, 6)
                    ZMPrismButton(
                        Modifier.Companion,
                        false,
                        PrismButtonStyle.ButtonStyleOutline,
                        PrismButtonVariant.ButtonVariant,
                        "Label",
                        ComposableSingletonsZMPrismButtonKtClosure1x1x4x3,
                        null,
                        null,
                        null,
                        null,
                        null,
                        composer,
                        0x36DB6,
                        0,
                        1984
                    )
                    ComposeColumnEndHelper.end(composer)
                    verticalSpacer(10f, Modifier.Companion, composer, 6)
                    ZMPrismButton(
                        Modifier.Companion.fillMaxWidth(), false, PrismButtonStyle.ButtonStyle,
                        PrismButtonVariant.ButtonVariant, "Label",
                        ComposableSingletonsZMPrismButtonKtClosure1x1x5,
                        null,
                        null,
                        null,
                        null,
                        null,
                        composer,
                        0x36D86,
                        0,
                        1986
                    )
                    if (shouldTraceEnd(composer)) {
                        traceEventEnd()
                    }
                }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
