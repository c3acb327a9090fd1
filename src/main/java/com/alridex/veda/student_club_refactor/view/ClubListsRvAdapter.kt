/*
 * Binds a fixed list of Club items to student_club_list_row rows in a RecyclerView and reports
 * taps through the supplied callback. onCreateViewHolder inflates a row and caches its views in a
 * ViewHolder. onBindViewHolder passes the club at each position to bind, which fills the texts,
 * loads the photo with Glide and sets the click listener.
 */
package com.alridex.veda.student_club_refactor.view

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.alridex.st_josephs_higher_secondary_school.R
import com.alridex.veda.student_club_refactor.data.Club

class ClubListsRvAdapter(
    private val clubs: List<Club>,
    private val itemClickListener: (Club) -> Unit
) : RecyclerView.Adapter<ClubListsRvAdapter.ViewHolder>() {
    /**
     * Looks up the row's views once per holder, so rebinding while scrolling reuses them.
     */
    inner class ViewHolder(view: View):RecyclerView.ViewHolder(view){
        private val clubName = itemView.findViewById<TextView>(R.id.clubName)
        private val clubDetail = itemView.findViewById<TextView>(R.id.clubDetail)
        private val totalMembers = itemView.findViewById<TextView>(R.id.totalMembers)
        private val clubPhoto = itemView.findViewById<ImageView>(R.id.clubPhoto)

        @SuppressLint("SetTextI18n")
        fun bind(item: Club) {
            // Each text is set on every bind, even when empty, so a recycled row never keeps the
            // previous club's values.
            if (item.clubName.isNotEmpty()) {
                clubName.text = item.clubName
            } else {
                clubName.text = ""
            }

            if (item.clubDetail.isNotEmpty()) {
                clubDetail.text = item.clubDetail
            } else {
                clubDetail.text = ""
            }

            if (item.totalMembers.isNotEmpty()) {
                totalMembers.text = item.totalMembers
            } else {
                totalMembers.text = ""
            }

            if (item.clubPhoto.isNotEmpty()){
                Glide.with(itemView.context).load(item.clubPhoto).into(clubPhoto)
            } else {
                // Clearing cancels any pending load and removes the old image from this recycled
                // row.
                Glide.with(itemView.context).clear(clubPhoto)
            }

            // The listener is replaced on each bind, so a tap reports the club now shown rather
            // than the one first bound to this row.
            itemView.setOnClickListener {
                itemClickListener(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): ViewHolder {
        val inflater=LayoutInflater.from(parent.context)

        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the row's layout params resolve.
        val view:View=inflater.inflate(R.layout.student_club_list_row,parent,false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, i: Int) {
        holder.bind(clubs[i])
    }

    override fun getItemCount(): Int {
       return clubs.size
    }
}
