/*
 * Lays out the plan chooser in a padded column: two clickable rows, monthly then annual, each
 * drawn by the plan-row closure from its label, the margins, the discount text and whether it is
 * the annual row, followed by a full-width subscribe button. Plan data is requested through
 * onCallApi when the content enters composition, while the discount is read from uiState on each
 * recomposition. Clicks go straight to the caller's callbacks, so the chosen plan is kept outside
 * this function.
 */
package com.belrozo.videobox.billing

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstraintLayout
import us.zoom.proguard.SubscriptionUiState
import us.zoom.videomeetings.R

/**
 * The plans of the subscription screen (monthly, annual with its discount) and the subscribe button; the plans are
 * asked for once ([onCallApi]).
 */
@Composable
internal fun SubscriptionDetailScreenSurfaceContent(
    uiState: State<SubscriptionUiState>,
    onCallApi: () -> Unit,
    dirty: Int,
    modifier: Modifier,
    bigMargin: Dp,
    onMonthlyClicked: () -> Unit,
    onAnnualClicked: () -> Unit,
    onSubscribeClicked: () -> Unit
) {
    // Keyed on Unit, so it runs once each time this enters composition, not on recomposition;
    // leaving and coming back calls the API again.
    LaunchedEffect(Unit) { onCallApi() }
    val month = stringResource(R.string.zm_subscription_monthly_378649)
    val annual = stringResource(R.string.zm_subscription_annual_378649)
    // Formatted from the current state on every recomposition, so the discount follows uiState
    // after the single request.
    val discount = stringResource(R.string.zm_subscription_discount_378649, uiState.value.secondOfferValue())
    val normalMargin = dimensionResource(R.dimen.zm_margin_medium)
    val smallMargin = dimensionResource(R.dimen.zm_margin_smallest)
    Column(modifier = modifier.padding(bigMargin)) {
        // Each pair keeps a label with its click handler; a row counts as annual exactly when its
        // label equals the annual string.
        for ((label, onClick) in listOf(month to onMonthlyClicked, annual to onAnnualClicked)) {
            ConstraintLayout(modifier = Modifier.fillMaxWidth().clickable(onClick = onClick)) {
                SubscriptionDetailScreenSelectPlansLambdaLambdaLambdaLambdaInlinedConstraintLayoutClosure13x11x10x9x2(
                    this, dirty, {}, uiState, label, annual, month, normalMargin, smallMargin, label == annual, discount
                ).invoke()
            }
        }
        Button(onClick = onSubscribeClicked, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.zm_subscription_subscribe_378649))
        }
    }
}
