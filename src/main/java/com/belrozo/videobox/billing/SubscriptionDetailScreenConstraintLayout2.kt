/*
 * Lays out the subscription upgrade detail screen inside a ConstraintLayoutScope that the caller
 * supplies. The screen has a title, a rounded card listing four check-marked benefits, a label
 * framed by two dividers, a surface holding the plan selection, and a footnote. Each child is tied
 * to one of seven references through constrainAs, using constraint blocks built by sibling
 * functions from references, margins and screen heights. UI state arrives as a State whose value
 * picks the footnote text and is handed, with the click callbacks, to the surface content. The
 * scope is reset first and its helpers hash is checked last, so onHelpersChanged runs only when
 * the helpers built here differ from the previous pass.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.belrozo.videobox.billing

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import us.zoom.proguard.SubscriptionUiState
import us.zoom.videomeetings.R

/**
 * Must be called where a ConstraintLayoutScope is already active, because every child it emits is
 * measured by that scope's constraints.
 */
@Composable
private fun SubscriptionDetailScreenConstraintLayout2(
    scope: ConstraintLayoutScope,
    onHelpersChanged: () -> Unit,
    bigMargin24dp: Dp,
    bigMargin: Dp,
    normalMargin: Dp,
    onUiStateChanged: State<SubscriptionUiState>,
    deviceScreenHeight: Int,
    uiScreenHeight: Int,
    onCallApi: () -> Unit,
    dirty: Int,
    modifier: Modifier,
    onMonthlyClicked: () -> Unit,
    onAnnualClicked: () -> Unit,
    onSubscribeClicked: () -> Unit,
) {
    // Running inside scope.apply gives the composables below direct access to createRefs,
    // createGuidelineFromTop and constrainAs without qualifying them.
    scope.apply {
        // The hash is read before reset() so that it still holds the previous pass's value for the
        // comparison at the end.
        val helpersHash = helpersHashCode
        // Clears the helpers recorded by the last composition, so that helpers such as the
        // guideline are created anew on each pass.
        reset()
        // The seven references are destructured in this order, and each is later given to exactly
        // one child through constrainAs.
        val (iconRef, cardRef, firstDividerRef, secondDividerRef, selectLabelRef,
            surfaceRef, descriptionRef) = createRefs()

        // Guideline at 40% of the height, used to place the plan selection
        val middleGuideline = createGuidelineFromTop(fraction = 0.4f)

        // Title on the top
        val dimOfIcon = dimensionResource(id = R.dimen.zm_ui_kit_text_size_24sp)
        // Reading the system theme here means the checkmark drawable changes when the device
        // switches between light and dark mode.
        val isDarkMode = isSystemInDarkTheme()
        // For example, in light mode (isDarkMode false) the four rows show the green checkmarks,
        // and in dark mode they show the blue ones.
        val checkMarkRes = if (!isDarkMode) R.drawable.zm_green_checkmarks else R.drawable.zm_blue_checkmarks
        // The icon reference holds only the title text, and its constraint block is built from
        // cardRef so that it is positioned relative to the card.
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .constrainAs(
                    iconRef,
                    SubscriptionDetailScreenIconConstraint(cardRef)
                )
        ) {
            // The title is limited to one line and ellipsized, so a long translation cannot push
            // the card down.
            Text(
                text = stringResource(id = R.string.zm_subscription_upgrade_title_501873),
                modifier = Modifier.padding(top = bigMargin),
                style = MaterialTheme.typography.titleLarge,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }

        // The clip is applied before the background, so the surface color is painted inside the
        // 8.dp rounded outline; in the reverse order the corners would show square.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .constrainAs(
                    cardRef,
                    SubscriptionDetailScreenCardConstraint(
                        iconRef,
                        bigMargin24dp,
                        middleGuideline,
                        bigMargin
                    )
                )
                .clip(RoundedCornerShape(8.dp))
                .background(MaterialTheme.colorScheme.surface)
        ) {
            // The bold heading pads start, top and end only, so each following row supplies its
            // own top spacing.
            Text(
                text = stringResource(id = R.string.zm_subscription_description_1_501873),
                modifier = Modifier.padding(
                    start = normalMargin,
                    top = normalMargin,
                    end = normalMargin
                ),
                style = MaterialTheme.typography.bodyMedium,
                fontWeight = FontWeight.Bold
            )
            // Each benefit row pairs a decorative image, given a null contentDescription, with its
            // text offset by normalMargin.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.padding(
                    start = normalMargin,
                    top = normalMargin,
                    end = normalMargin
                )
            ) {
                // The image is sized with a text-size dimension, which keeps the checkmark the
                // same size as the title text.
                Image(
                    painter = painterResource(id = checkMarkRes),
                    contentDescription = null,
                    modifier = Modifier
                        .size(dimOfIcon)
                        .padding()
                )
                Text(
                    text = stringResource(id = R.string.zm_subscription_description_2_501873),
                    modifier = Modifier.padding(start = normalMargin),
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.padding(
                    start = normalMargin,
                    top = normalMargin,
                    end = normalMargin
                )
            ) {
                Image(
                    painter = painterResource(id = checkMarkRes),
                    contentDescription = null,
                    modifier = Modifier
                        .size(dimOfIcon)
                        .padding()
                )
                Text(
                    text = stringResource(id = R.string.zm_subscription_description_3_501873),
                    modifier = Modifier.padding(start = normalMargin),
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.padding(
                    start = normalMargin,
                    top = normalMargin,
                    end = normalMargin
                )
            ) {
                Image(
                    painter = painterResource(id = checkMarkRes),
                    contentDescription = null,
                    modifier = Modifier
                        .size(dimOfIcon)
                        .padding()
                )
                Text(
                    text = stringResource(id = R.string.zm_subscription_description_4_501873),
                    modifier = Modifier.padding(start = normalMargin),
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            // Only this last row pads all four sides, which adds the bottom spacing inside the
            // card.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.padding(normalMargin)
            ) {
                Image(
                    painter = painterResource(id = checkMarkRes),
                    contentDescription = null,
                    modifier = Modifier
                        .size(dimOfIcon)
                        .padding()
                )
                Text(
                    text = stringResource(id = R.string.zm_subscription_description_5_501873),
                    modifier = Modifier.padding(start = normalMargin),
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }

        // This one margin value is passed to both dividers, so the two sides of the label stay
        // symmetric.
        val dividerMarginPlus = dimensionResource(id = R.dimen.zm_share_toolbar_margin)
        // The constraint block receives the guideline and the label reference, so this divider is
        // laid out against the label beside it.
        Divider(
            modifier = Modifier
                .constrainAs(
                    firstDividerRef,
                    SubscriptionDetailScreenFirstDividerConstraint(
                        middleGuideline,
                        dividerMarginPlus,
                        bigMargin,
                        selectLabelRef,
                        normalMargin
                    ),
                ),
            thickness = 1.dp,
            color = colorResource(id = R.color.zm_v1_gray_400),
        )

        // The label's constraint block receives only the guideline, while both dividers and the
        // surface are positioned from this label.
        Text(
            text = stringResource(id = R.string.zm_subscription_select_378649),
            modifier = Modifier.constrainAs(
                selectLabelRef,
                SubscriptionDetailScreenSelectLabelConstraint(middleGuideline)
            ),
            color = colorResource(id = R.color.zm_v1_gray_B400),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium
        )

        // The arguments are the same as for the first divider, but the margins are given in a
        // different order.
        Divider(
            modifier = Modifier.constrainAs(
                secondDividerRef,
                SubscriptionDetailScreenSecondDividerConstraint(
                    middleGuideline,
                    dividerMarginPlus,
                    selectLabelRef,
                    normalMargin,
                    bigMargin
                )
            ),
            thickness = 1.dp,
            color = colorResource(id = R.color.zm_v1_gray_400),
        )

        // Create a surface to hold the product selection
        Surface(
            color = MaterialTheme.colorScheme.background,
            modifier = Modifier.constrainAs(
                surfaceRef,
                SubscriptionDetailScreenSurfaceConstraint(selectLabelRef)
            )
        ) {
            // The surface content receives the full State object, not its current value, together
            // with dirty, the caller's modifier and the three click callbacks.
            SubscriptionDetailScreenSurfaceContent(
                onUiStateChanged,
                onCallApi,
                dirty,
                modifier,
                bigMargin,
                onMonthlyClicked,
                onAnnualClicked,
                onSubscribeClicked
            )
        }

        // Subscription description below the product selection
        Text(
            text = if (onUiStateChanged.value.firstOfferValue() <= 0 && onUiStateChanged.value.secondOfferValue() <= 0) {
                // This branch is taken only when both offer values are zero or below; for example,
                // values 0 and 0 choose this string, while 0 and 7 choose the other.
                stringResource(id = R.string.zm_subscription_description_527186)
            } else {
                // Reading onUiStateChanged.value during composition subscribes this text to the
                // state, so the footnote recomposes whenever the offers change.
                stringResource(id = R.string.zm_subscription_description_287238)
            },
            modifier = Modifier.constrainAs(
                descriptionRef,
                SubscriptionDetailScreenDescriptionConstraint(
                    deviceScreenHeight,
                    uiScreenHeight,
                    bigMargin,
                    surfaceRef,
                    normalMargin
                )
            ),
            color = colorResource(id = R.color.zm_v1_gray_2700),
            style = MaterialTheme.typography.bodySmall
        )

        // Call the callback if the helpers hash has changed
        if (helpersHashCode != helpersHash) {
            // This check runs after every helper for this pass has been created, so the comparison
            // covers the complete new set.
            onHelpersChanged()
        }
    }
}
