/*
 * Holds one onboarding page: title, description and an image resource id.
 */
package com.alridex.veda.eatery.view

data class OnboardingItem(
    val title : String,
    val description : String,
    val image : Int
)
