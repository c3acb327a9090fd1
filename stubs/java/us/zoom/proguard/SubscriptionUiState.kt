// Stand-in for the meeting SDK's subscription screen state: the plan chosen and the store's prices and offers.
package us.zoom.proguard

class SubscriptionUiState(
    private val annual: Boolean,
    private val currency: String,
    private val monthlyPrice: Double,
    private val annualPrice: Double,
    private val firstOffer: Int,
    private val secondOffer: Int
) {
    fun isAnnual(): Boolean = annual
    fun monthlyPrefix(): String = currency
    fun annualTotal(): Double = annualPrice
    fun annualPriceText(): String = currency + String.format("%.2f", annualPrice)
    fun monthlyPriceAmount(): String = currency + String.format("%.2f", monthlyPrice)
    /** percent off the first month, 0 for none */
    fun firstOfferValue(): Int = firstOffer
    /** percent the annual plan saves, 0 for none */
    fun secondOfferValue(): Int = secondOffer

    fun withAnnual(isAnnual: Boolean) = SubscriptionUiState(isAnnual, currency, monthlyPrice, annualPrice, firstOffer, secondOffer)
}
