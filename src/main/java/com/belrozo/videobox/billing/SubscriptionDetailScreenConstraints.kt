package com.belrozo.videobox.billing

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

// Constraints of the subscription screen's parts (see SubscriptionDetailScreenConstraintLayout2).

/** the title: above the card, across the screen */
internal typealias SubscriptionDetailScreenIconConstraint = SubscriptionDetailScreenSubscriptionDetailScreenClosure1x1x1x2x1x1x1

/** the description: below the plans, or at the bottom when the screen is tall enough */
internal typealias SubscriptionDetailScreenDescriptionConstraint = SubscriptionDetailScreenSubscriptionDetailScreenClosure1x1x1x2x1x10x1

/** the card of benefits: below the title, down to the guideline */
internal class SubscriptionDetailScreenCardConstraint(
    private val icon: ConstrainedLayoutReference,
    private val topMargin: Dp,
    private val guideline: ConstraintLayoutBaseScope.HorizontalAnchor,
    private val margin: Dp
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(icon.bottom, topMargin)
        scope.bottom.linkTo(guideline, margin)
        scope.start.linkTo(scope.parent.start, margin)
        scope.end.linkTo(scope.parent.end, margin)
        scope.width = Dimension.fillToConstraints
        scope.height = Dimension.fillToConstraints
    }
}

/** the divider left of the "select" label */
internal class SubscriptionDetailScreenFirstDividerConstraint(
    private val guideline: ConstraintLayoutBaseScope.HorizontalAnchor,
    private val topMargin: Dp,
    private val startMargin: Dp,
    private val label: ConstrainedLayoutReference,
    private val endMargin: Dp
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(guideline, topMargin)
        scope.start.linkTo(scope.parent.start, startMargin)
        scope.end.linkTo(label.start, endMargin)
        scope.width = Dimension.fillToConstraints
    }
}

/** the "select" label, centred below the guideline */
internal class SubscriptionDetailScreenSelectLabelConstraint(
    private val guideline: ConstraintLayoutBaseScope.HorizontalAnchor
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(guideline)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
    }
}

/** the divider right of the "select" label */
internal class SubscriptionDetailScreenSecondDividerConstraint(
    private val guideline: ConstraintLayoutBaseScope.HorizontalAnchor,
    private val topMargin: Dp,
    private val label: ConstrainedLayoutReference,
    private val startMargin: Dp,
    private val endMargin: Dp
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(guideline, topMargin)
        scope.start.linkTo(label.end, startMargin)
        scope.end.linkTo(scope.parent.end, endMargin)
        scope.width = Dimension.fillToConstraints
    }
}

/** the plans, below the "select" label */
internal class SubscriptionDetailScreenSurfaceConstraint(private val label: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(label.bottom)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        scope.width = Dimension.fillToConstraints
    }
}

/** a plan's radio icon, at the start */
internal class SubscriptionDetailScreenSelectPlansClosure1x2x1x1x1x1x1(private val margin: Dp) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start, margin)
        scope.top.linkTo(scope.parent.top, margin)
        scope.bottom.linkTo(scope.parent.bottom, margin)
    }
}

/** a plan's name (and discount), after the icon */
internal class SubscriptionDetailScreenSelectPlansClosure1x2x1x1x1x2x1(
    private val icon: ConstrainedLayoutReference,
    private val margin: Dp
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(icon.end, margin)
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(scope.parent.bottom)
    }
}

/** a plan's price, at the end */
internal class SubscriptionDetailScreenSelectPlansClosure1x2x1x1x1x4x1(private val margin: Dp) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.end.linkTo(scope.parent.end, margin)
        scope.top.linkTo(scope.parent.top, margin)
        scope.bottom.linkTo(scope.parent.bottom, margin)
    }
}

/** the divider under the monthly plan */
internal class SubscriptionDetailScreenSelectPlansClosure1x2x1x1x1x6x1(private val margin: Dp) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.bottom.linkTo(scope.parent.bottom)
        scope.start.linkTo(scope.parent.start, margin)
        scope.end.linkTo(scope.parent.end, margin)
        scope.width = Dimension.fillToConstraints
    }
}
