package com.belrozo.videobox.billing

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class SubscriptionDetailScreenSubscriptionDetailScreenClosure1x1x1x2x1x1x1(private val colDesc: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        val top = constrainAs.top
        val top2 = constrainAs.parent.top
        top.linkTo(top2)
        val bottom = constrainAs.bottom
        val top3 = colDesc.top
        bottom.linkTo(top3)
        val start = constrainAs.start
        val start2 = constrainAs.parent.start
        start.linkTo(start2)
        val end = constrainAs.end
        val end2 = constrainAs.parent.end
        end.linkTo(end2)
        constrainAs.width = Dimension.fillToConstraints
        constrainAs.height = Dimension.wrapContent
    }
}
