/*
 * Shows a complaint thread as one mixed list: Complaint header rows and Reply rows. Callers append
 * entries in display order with addHeader and addChild. The view type comes from each entry's
 * class, so any non-Complaint entry is bound as a Reply, and only those two types may be added.
 * The header shows the first attached image, which opens FullImage with all attachments.
 */
package com.alridex.veda.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.activities.FullImage;
import com.alridex.veda.model.Complaint;
import com.alridex.veda.model.ImageSuggestionModel;
import com.alridex.veda.model.Reply;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReplyRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Value 1 marks a header. getItemViewType returns 2 for everything else, and those entries are
     * bound as replies.
     */
    private   static  int  TYPE_HEADER = 1;
    /**
     * addHeader and addChild only append and never notify, so callers must notify the adapter
     * after adding entries.
     */
    public List<Object> dataList = new ArrayList<>();

    public ReplyRecyclerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Each call appends one more header row; a second call gives a second header.
     */
    public void addHeader(Complaint header) {
      dataList.add(header);
    }

   public void addChild(Reply child) {
        dataList.add(child);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Only TYPE_HEADER gets the header layout; type 2, and any other type, gets the reply
        // layout.
        if(viewType == TYPE_HEADER){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.reply_header,parent,false);
            return new HeaderViewHolder(view);
        }
        else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.reply_row,parent,false);
            return new ChildViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
         // This matches getItemViewType: a HeaderViewHolder is only created for a Complaint entry,
         // so the cast below holds.
         if(holder instanceof HeaderViewHolder){
             /*Making a temporary object of header for holding the header*/
              Complaint complaint = (Complaint) dataList.get(position);

              HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
              headerViewHolder.titleTV.setText(complaint.getTitle());
              headerViewHolder.messageTV.setText(complaint.getDescription());
              headerViewHolder.fromTV.setText(complaint.getName());
              headerViewHolder.dateTV.setText(new Utilities(context).getDate(complaint.getDate()));
            Glide.with(context).load(complaint.getImage()).into(headerViewHolder.userIV);

            // The thumbnail shows the first attachment. Tapping it opens FullImage at index 0 with
            // every attachment and its caption; three attachments give three-item path and caption
            // lists.
            if(complaint.getImageSuggestionModelList()!=null && !complaint.getImageSuggestionModelList().isEmpty()){
                headerViewHolder.imageView.setVisibility(View.VISIBLE);
                Glide.with(context).load(complaint.getImageSuggestionModelList().get(0).getFile()).into(headerViewHolder.imageView);
                List<String> imagesList = new ArrayList<>();
                List<String> captionList = new ArrayList<>();
                // Builds parallel lists, so index i of the paths matches index i of the captions.
                for(int i= 0; i< complaint.getImageSuggestionModelList().size(); i++){
                    imagesList.add(complaint.getImageSuggestionModelList().get(i).getFile());
                    captionList.add(complaint.getImageSuggestionModelList().get(i).getCaption());
                }

                headerViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, FullImage.class);
                        Bundle bundle = new Bundle();

                        bundle.putSerializable("imagePathList", (Serializable) imagesList);
                        bundle.putSerializable("imageCaptionList", (Serializable) captionList);
                        bundle.putInt("position", 0);
                        bundle.putInt("albumId", 0);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
            }


        }
         else {
             /*Making a temporary object of child for holding the child*/
             Reply reply = (Reply) dataList.get(position);
             ChildViewHolder childViewHolder = (ChildViewHolder) holder;
             childViewHolder.fromTV.setText(reply.getReplyBy());
             childViewHolder.replyMessageTV.setText(reply.getReplyMessage());
             // Reply rows use the day-and-month format, while the header uses the full getDate
             // format.
             childViewHolder.dateTV.setText(new Utilities(context).getDayAndMonth2(reply.getReplyAddedDate()));
         }

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The class check alone decides the type: a Complaint gives 1 and anything else gives 2.
        if(dataList.get(position) instanceof Complaint){
            return TYPE_HEADER;
        }
        return 2;
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {

        private TextView fromTV;
        private TextView dateTV;
        private TextView titleTV;
        private TextView messageTV;
        private ImageView userIV;
        private ImageView imageView;


        HeaderViewHolder(View itemView) {
            super(itemView);
            userIV = itemView.findViewById(R.id.profile_image);
            titleTV = itemView.findViewById(androidx.media.R.id.title);
            dateTV = itemView.findViewById(R.id.date);
            messageTV = itemView.findViewById(androidx.transition.R.id.message);
            fromTV = itemView.findViewById(R.id.from);
            imageView = itemView.findViewById(R.id.imageView);
        }

    }

    private class ChildViewHolder extends RecyclerView.ViewHolder {

        private TextView fromTV;
        private TextView replyMessageTV;
        private TextView dateTV;


        ChildViewHolder(View itemView) {
            super(itemView);
            fromTV = itemView.findViewById(R.id.added_by);
            dateTV = itemView.findViewById(R.id.date);
            replyMessageTV = itemView.findViewById(R.id.replyMessage);
        }

    }
}
