package com.belrozo.videobox.billing

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class SubscriptionDetailScreenSubscriptionDetailScreenClosure1x1x1x2x1x10x1(private val deviceScreenHeight: Int, private val uiScreenHeight: Int, private val bigMargin: Dp, private val vwSelectPlan: ConstrainedLayoutReference, private val normalMargin: Dp) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        if (deviceScreenHeight < uiScreenHeight) {
            val start = constrainAs.start
            val start2 = constrainAs.parent.start
            val dp = bigMargin
            start.linkTo(start2, dp)
            val end = constrainAs.end
            val end2 = constrainAs.parent.end
            end.linkTo(end2, bigMargin)
            val top = constrainAs.top
            val bottom = vwSelectPlan.bottom
            top.linkTo(bottom)
            constrainAs.width = Dimension.fillToConstraints
            constrainAs.height = Dimension.wrapContent
            return
        }
        val start3 = constrainAs.start
        val start4 = constrainAs.parent.start
        val margin = bigMargin
        start3.linkTo(start4, margin)
        val end3 = constrainAs.end
        val end4 = constrainAs.parent.end
        end3.linkTo(end4, bigMargin)
        val bottom2 = constrainAs.bottom
        val bottom3 = constrainAs.parent.bottom
        val dp3 = normalMargin
        bottom2.linkTo(bottom3, dp3)
        constrainAs.width = Dimension.fillToConstraints
        constrainAs.height = Dimension.wrapContent
    }
}
