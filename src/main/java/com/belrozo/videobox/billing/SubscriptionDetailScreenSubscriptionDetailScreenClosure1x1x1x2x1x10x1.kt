/*
 * Constraint block that stretches one element across the parent between bigMargin insets with
 * wrapped height, picking its vertical anchor by comparing the two screen heights.
 */
package com.belrozo.videobox.billing

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class SubscriptionDetailScreenSubscriptionDetailScreenClosure1x1x1x2x1x10x1(private val deviceScreenHeight: Int, private val uiScreenHeight: Int, private val bigMargin: Dp, private val vwSelectPlan: ConstrainedLayoutReference, private val normalMargin: Dp) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        // When deviceScreenHeight is smaller, e.g. 800 against 900, the element hangs directly
        // below vwSelectPlan and returns early. Equal or larger, e.g. 900 against 900, falls
        // through and pins it normalMargin above the parent bottom.
        if (deviceScreenHeight < uiScreenHeight) {
            scope.start.linkTo(scope.parent.start, bigMargin)
            scope.end.linkTo(scope.parent.end, bigMargin)
            scope.top.linkTo(vwSelectPlan.bottom)
            scope.width = Dimension.fillToConstraints
            scope.height = Dimension.wrapContent
            return
        }
        scope.start.linkTo(scope.parent.start, bigMargin)
        scope.end.linkTo(scope.parent.end, bigMargin)
        scope.bottom.linkTo(scope.parent.bottom, normalMargin)
        scope.width = Dimension.fillToConstraints
        scope.height = Dimension.wrapContent
    }
}
