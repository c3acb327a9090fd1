/*
 * Draws one selectable plan row inside a ConstraintLayout: a radio icon, the label with an
 * optional discount badge, the price at the far side, and a divider under the monthly row.
 * Selection and prices come from the shared SubscriptionUiState in onUiStateChanged, so the row
 * redraws when that state changes. isAnnual only picks which layout this particular row uses. The
 * scope's helper hash is recorded and the scope is reset before the content, then the hash is
 * checked again afterwards so the enclosing layout can react.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.belrozo.videobox.billing

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import us.zoom.proguard.SubscriptionUiState
import us.zoom.videomeetings.R

/**
 * Invoked as the row's composable content. label is compared against annual and month to decide
 * selection, and the two margins size spacing and badge corners.
 */
class SubscriptionDetailScreenSelectPlansLambdaLambdaLambdaLambdaInlinedConstraintLayoutClosure13x11x10x9x2(
    private val scope: ConstraintLayoutScope,
    private val changedBits: Int,
    private val onHelpersChanged: () -> Unit,
    private val onUiStateChanged: State<SubscriptionUiState>,
    private val label: String,
    private val annual: String,
    private val month: String,
    private val normalMargin: Dp,
    private val smallMargin: Dp,
    private val isAnnual: Boolean,
    private val discount: String,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Taken before reset so the check at the end sees only helpers added or removed by this
        // pass.
        val helpersHash = scope.helpersHashCode
        // Clears references from the previous composition, so createRefs below starts over instead
        // of piling up new references on every recomposition.
        scope.reset()
        with(scope) {
            // All four references are created every time, even though divider stays unconstrained
            // for an annual row.
            val (icon, viewLL, price, divider) = scope.createRefs()
            // Active only when the label matches the plan the state currently selects. For
            // example, when the state reports annual, the row whose label equals annual gets the
            // active icon and the monthly row gets the inactive one.
            val icRadio: Painter = painterResource(
                id = if (if (onUiStateChanged.value.isAnnual()) label == annual else label == month)
                    R.drawable.zm_ic_radio_button_active
                else
                    R.drawable.zm_ic_radio_button_inactive
            )
            // With no content description, accessibility services treat the icon as decorative.
            Image(
                painter = icRadio,
                contentDescription = null,
                modifier = Modifier.constrainAs(icon, remember(normalMargin) {
                    // Remembered on normalMargin, so the same constraint block is reused until the
                    // margin changes.
                    SubscriptionDetailScreenSelectPlansClosure1x2x1x1x1x1x1(normalMargin)
                })
            )
            Column(
                modifier = Modifier.constrainAs(viewLL, remember(icon, smallMargin) {
                    // Keyed on icon too, since the block is built from that reference.
                    SubscriptionDetailScreenSelectPlansClosure1x2x1x1x1x2x1(icon, smallMargin)
                }),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = label,
                    color = MaterialTheme.colorScheme.primary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyMedium,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.padding(dimensionResource(id = R.dimen.zm_margin_smallest))
                )
                // Only the annual row shows the discount badge under its label.
                if (isAnnual) {
                    // Clip comes before background so the gradient is cut to the rounded shape.
                    // Padding comes after it so the smallMargin side insets fall inside the
                    // coloured area.
                    val modifier = Modifier
                        .clip(RoundedCornerShape(smallMargin))
                        .background(
                            Brush.horizontalGradient(
                                listOf(
                                    Color(0xFF493AB7),
                                    Color(0xFF925DFF)
                                )
                            )
                        )
                        .padding(smallMargin, 0.dp, smallMargin, 0.dp)
                    Row(modifier = modifier) {
                        Text(
                            text = discount,
                            color = MaterialTheme.colorScheme.background,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.bodyMedium,
                            fontWeight = FontWeight.Medium
                        )
                    }
                }
            }
            Column(
                modifier = Modifier.constrainAs(price, remember(normalMargin) {
                    SubscriptionDetailScreenSelectPlansClosure1x2x1x1x1x4x1(normalMargin)
                }),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.End
            ) {
                // The annual row shows two lines: a derived per-month figure, then the full annual
                // price in smaller type.
                if (isAnnual) {
                    // Example: an annualTotal() of 119.88 divided by 12 gives 9.99, formatted to
                    // two decimals as "9.99", placed in the monthly template and preceded by
                    // monthlyPrefix().
                    Text(
                        text = onUiStateChanged.value.monthlyPrefix() + stringResource(
                            id = R.string.zm_subscription_monthly_price_501873,
                            String.format("%.2f", onUiStateChanged.value.annualTotal() / 12)
                        ),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.bodyMedium
                    )
                    Text(
                        text = stringResource(
                            id = R.string.zm_subscription_annual_price_501873,
                            onUiStateChanged.value.annualPriceText()
                        ),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.bodySmall
                    )
                } else {
                    // The monthly row shows one line, using the same monthly template filled with
                    // monthlyPriceAmount().
                    Text(
                        text = stringResource(
                            id = R.string.zm_subscription_monthly_price_501873,
                            onUiStateChanged.value.monthlyPriceAmount()
                        ),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }
            // Only the monthly row draws the 1.dp divider.
            if (!isAnnual) {
                Divider(
                    color = colorResource(R.color.zm_v1_gray_400),
                    thickness = 1.dp,
                    modifier = Modifier.constrainAs(divider, remember(normalMargin) {
                        SubscriptionDetailScreenSelectPlansClosure1x2x1x1x1x6x1(normalMargin)
                    })
                )
            }
        }
        // Notify the layout when the content added or removed helpers
        if (scope.helpersHashCode != helpersHash) {
            onHelpersChanged()
        }
    }
}
