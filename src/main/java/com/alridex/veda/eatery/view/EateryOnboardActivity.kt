/*
 * Runs a four-page onboarding walkthrough for the canteen wallet, themed with a primary color read
 * from default shared preferences. onCreate loads that color, tints the button and status bar,
 * attaches the pager adapter and page indicator, then registers a callback that keeps the
 * indicator and button label in step with the pager. onClick moves the pager forward or jumps to
 * the last page. From the last page it stores an onboarded flag, opens EateryActivity and finishes
 * itself.
 */
package com.alridex.veda.eatery.view

import android.content.Intent
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import androidx.viewpager2.widget.ViewPager2
import com.alridex.st_josephs_higher_secondary_school.R
import com.alridex.veda.databinding.ActivityEateryOnboardBinding
import com.alridex.veda.helper.ColorGenerator

class EateryOnboardActivity : AppCompatActivity(), View.OnClickListener {
    private lateinit var binding: ActivityEateryOnboardBinding
    lateinit var primaryColor: String
    lateinit var sharedPreferences: SharedPreferences

    // Set up list of onboarding items
    private val onboardingItems = listOf(
        OnboardingItem(
            "",
            "Head to the school cashier to exchange your physical money for digital credits and hand over the desired amount to the cashier.\n\n",
            R.drawable.ic_canteen_1
        ),
        OnboardingItem(
            "Visit to cashier",
            "Head to the school cashier to exchange your physical money for digital credits and hand over the desired amount to the cashier.\n\n",
            R.drawable.ic_canteen_2
        ),
        OnboardingItem(
            "Top-up your Eatery ",
            "The cashier will update your Eatery with the corresponding credits and you'll receive an instant notification confirming the successful top-up.\n\n",
            R.drawable.ic_canteen_3
        ),
        OnboardingItem(
            "Seamless Canteen Transactions",
            "Use Eatery to make quick and hassle-free purchases at the school canteen. No need to carry cash; simply scan ID card at the canteen Stall.\n\n",
            R.drawable.ic_canteen_4
        )
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        // primaryColor has to be assigned here, before the parseColor calls in onCreate and in
        // setStatusBarColor read it.
        primaryColor = sharedPreferences.getString("primaryColor", "") ?: ""

        binding = ActivityEateryOnboardBinding.inflate(layoutInflater)




        // The same color string tints the button, the selected indicator dot and, darkened, the
        // status bar.
        binding.btnNext.backgroundTintList = ColorStateList.valueOf(Color.parseColor(primaryColor))

        setContentView(binding.root)
        setStatusBarColor()

        // Initialize ViewPager2 and its adapter
        val onboardingAdapter = OnboardingAdapter(this, onboardingItems)
        binding.viewPager.adapter = onboardingAdapter
        binding.pageIndicatorView.apply {

            setSliderColor(getColor(R.color.under_line), Color.parseColor(primaryColor))
            setSliderWidth(10f)
            setSliderHeight(10f)

            setSlideMode(3)
            setIndicatorStyle(0)
            // The dot count comes from the adapter, so the four items above give four dots; the
            // adapter must already be set, as it is a few lines up.
            setPageSize(binding.viewPager.adapter!!.itemCount)

            notifyDataChanged()

        }
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // With four items the last position is 3, so only page 3 shows the dashboard label and
            // every other page shows the next label.
            override fun onPageSelected(position: Int) {
                binding.pageIndicatorView.onPageSelected(position)

                // Update the button text based on the current page
                if (position == onboardingItems.size - 1) {
                    binding.btnNext.text = "Let's get my dashboard"
                } else {
                    binding.btnNext.text = getString(R.string.next_txt)
                }
            }

            // Scroll progress is forwarded so the indicator can move between dots while the user
            // drags, not only when a page settles.
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                binding.pageIndicatorView.onPageScrolled(
                    position,
                    positionOffset,
                    positionOffsetPixels
                )
            }
        })


        binding.tvSkip.setOnClickListener(this)
        binding.btnNext.setOnClickListener(this)
    }

    /**
     * generateDarkColor's result is passed to Color.HSVToColor, so it is an HSV float array
     * derived from the primary color.
     */
    private fun setStatusBarColor() {
        window.statusBarColor = Color.HSVToColor(
            ColorGenerator(
                Color.parseColor(
                    primaryColor
                )
            ).generateDarkColor()
        )
    }

    override fun onClick(v: View?) {
        if (v == binding.tvSkip) {
            // Skip only jumps to the last page (index 3). The resulting onPageSelected call
            // relabels the button, and the user still has to press it to finish onboarding.
            binding.viewPager.currentItem = onboardingItems.size - 1
        } else if (v == binding.btnNext) {
            if (binding.viewPager.currentItem == onboardingItems.size - 1) {

                val dashboardIntent = Intent(this, EateryActivity::class.java)
                // The flag is written before the dashboard starts; apply() saves it asynchronously
                // without blocking this click.
                sharedPreferences.edit().putBoolean("has_onboarded_to_eatery", true).apply()
                startActivity(dashboardIntent)
                // Finishing removes onboarding from the back stack, so pressing back on the
                // dashboard does not return here.
                finish()
            } else {
                binding.viewPager.currentItem = binding.viewPager.currentItem + 1
            }
        }
    }
}
