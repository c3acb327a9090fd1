/*
 * Shows onboarding pages in a RecyclerView, one page per OnboardingItem, each inflated from the
 * same layout. onBindViewHolder picks the item by position, and the holder fills in the image,
 * title and description. It hides the title view when the title is empty.
 */
package com.alridex.veda.eatery.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.alridex.st_josephs_higher_secondary_school.R

class OnboardingAdapter(
    private val context: Context,
    private val onboardingItems: List<OnboardingItem>
) : RecyclerView.Adapter< OnboardingAdapter.OnboardingViewHolder >() {

    inner class OnboardingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val imageView: ImageView = itemView.findViewById(R.id.iv_eatery)
        private val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
        private val tvDescription: TextView = itemView.findViewById(R.id.tv_description)

        /**
         * Glide loads the image resource asynchronously into the image view.
         */
        fun bind(item: OnboardingItem) {
            Glide.with(itemView)
                .load(item.image)
                .into(imageView)
            tvTitle.text = item.title
            tvDescription.text = item.description
            // Visibility is set in both branches because holders are reused. Without that, a page
            // with an empty title could leave the view hidden for a later page that has a title.
            tvTitle.visibility = if (item.title.isNotEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OnboardingViewHolder {
        return OnboardingViewHolder(LayoutInflater.from(context).inflate(R.layout.fragment_eatery_onboard, parent, false))
    }

    override fun onBindViewHolder(holder: OnboardingViewHolder, position: Int) {
        holder.bind(onboardingItems[position])
    }

    override fun getItemCount(): Int = onboardingItems.size
}
