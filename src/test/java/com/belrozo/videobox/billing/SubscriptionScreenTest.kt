/*
 * Renders subscription composables in a bare ComponentActivity. One test picks a plan from a
 * SubscriptionBilling and subscribes. The other taps the dialog's dismiss button and checks the
 * callbacks and the activity.
 */
package com.belrozo.videobox.billing

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.unit.dp
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.Modifier
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import us.zoom.proguard.SubscriptionBilling

/** The plans come from the billing backend, the one clicked is the one picked, subscribing leaves it unpaid; the dialog's cancel closes it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SubscriptionScreenTest {
    /**
     * The rule is empty because each test builds its own activity and sets content itself.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun annualPlanIsPickedButNotBought() {
        // Monthly 10.0 and yearly 96.0. Twelve months cost 120, so the yearly plan saves 24 of
        // 120, the 20% on the button.
        val billing = SubscriptionBilling("$", 10.0, 96.0)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            MaterialTheme {
                // The two lambdas call selectAnnual with false and with true. The price step is
                // 16.dp.
                SubscriptionDetailScreenSurfaceContent(
                    billing.uiState.collectAsState(), billing::queryPlans, 0, Modifier, 16.dp,
                    { billing.selectAnnual(false) }, { billing.selectAnnual(true) }, billing::subscribe
                )
            }
        }
        compose.onNodeWithText("$10.00/month").assertExists()
        compose.onNodeWithText("Save 20%").performClick()
        compose.onNodeWithText("$96.00/year").assertExists()
        compose.onNodeWithText("Subscribe").performClick()
        assertTrue(billing.uiState.value.isAnnual())
        // subscribe leaves purchasedPlan null, so nothing is bought.
        assertNull(billing.purchasedPlan)
    }

    @Test
    fun dialogCancelHidesItAndFinishes() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        var shown = true
        var dismissed = false
        activity.setContent {
            MaterialTheme {
                // The closure is invoked inside composition. Its arguments are the title, body
                // text, callbacks for dismissal and for the shown flag, the activity and the
                // dismiss label.
                SubscriptionAlertDialogActivityZmCustomDialogClosure2x1(
                    "Subscription", 0, "Upgrade to keep meeting", {}, "OK", { dismissed = true }, { shown = it },
                    activity, "Not now"
                ).invoke()
            }
        }
        compose.onNodeWithText("Upgrade to keep meeting").assertExists()
        compose.onNodeWithText("Not now").performClick()
        assertTrue(dismissed)
        // The dismiss button must run the dismiss callback, set shown to false and finish the
        // activity.
        assertFalse(shown)
        assertTrue(activity.isFinishing)
    }
}
