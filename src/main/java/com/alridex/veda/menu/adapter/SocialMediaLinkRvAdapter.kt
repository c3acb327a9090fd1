/*
 * Shows a list of social media entries as tappable images in a RecyclerView. Each row's image is
 * loaded from the entry's image address with Glide, showing the app logo until it arrives. Tapping
 * the image opens the entry's link with an ACTION_VIEW intent.
 */
package com.alridex.veda.menu.adapter

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.alridex.st_josephs_higher_secondary_school.R
import com.alridex.veda.menu.model.SocialMediaLinks

class SocialMediaLinkRvAdapter(private val context: Context, private val socialMedias : ArrayList<SocialMediaLinks> ) : RecyclerView.Adapter<SocialMediaLinkRvAdapter.ViewHolder>() {

    class ViewHolder(view : View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = itemView.findViewById(R.id.image)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.social_media_layout, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // From here on, position holds the list entry rather than its index.
        val position = socialMedias[position]

        Glide.with(context).load(position.socialImage).placeholder(R.mipmap.ic_alridex_logo).into(holder.image)

        // The listener is set again on every bind and captures this entry, so a recycled view
        // opens the current row's link.
        holder.image.setOnClickListener {
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(position.socialLink))
            context.startActivity(browserIntent)
        }

    }

    override fun getItemCount(): Int {
        return socialMedias.size
    }
}
