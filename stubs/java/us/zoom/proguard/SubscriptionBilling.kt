// Stand-in for the meeting SDK's billing backend (the store): its plans and prices once asked for and the plan the
// user picks; no store is reached, so subscribing never completes a purchase: the user stays unpaid.
package us.zoom.proguard

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class SubscriptionBilling(
    private val currency: String,
    private val monthlyPrice: Double,
    private val annualPrice: Double
) {
    private val state = MutableStateFlow(SubscriptionUiState(false, currency, 0.0, 0.0, 0, 0))
    val uiState: StateFlow<SubscriptionUiState> = state

    /** "annual" or "monthly" once bought: no purchase completes here */
    val purchasedPlan: String? = null

    fun queryPlans() {
        val saving = Math.round((1 - annualPrice / (monthlyPrice * 12)) * 100).toInt()
        state.value = SubscriptionUiState(state.value.isAnnual(), currency, monthlyPrice, annualPrice, 0, saving)
    }

    fun selectAnnual(annual: Boolean) {
        state.value = state.value.withAnnual(annual)
    }

    /** no store is reached: the purchase never completes */
    fun subscribe() {}
}
