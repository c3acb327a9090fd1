/*
 * Shows message strings as HTML-formatted rows, and only the first row may also carry the
 * principal's photo. The image URL is fixed at construction and loaded with Glide through the
 * application instance. Empty or null messages skip the text update.
 */
package com.alridex.veda.adapter;

import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.helper.MyApplication;
import com.alridex.veda.helper.ParseHtml;

import java.util.ArrayList;
import java.util.List;

public class MessageRecyclerViewAdapter extends RecyclerView.Adapter<MessageRecyclerViewAdapter.Message_ViewHolder>{
    private List<String> messageList;
    private String principalImageUrl;

    public MessageRecyclerViewAdapter(List<String> messageList, String principalImageUrl) {
        new ArrayList<>();
        this.messageList=messageList;
        this.principalImageUrl = principalImageUrl;
    }

    @Override
    public Message_ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.message_detail_row,parent,false);
        Message_ViewHolder message_viewHolder=new Message_ViewHolder(view);
        return message_viewHolder;
    }

    @Override
    public void onBindViewHolder(Message_ViewHolder holder, int position) {
        String message = messageList.get(position);

        // Only position 0 can show the image. Every other row hides it explicitly because a
        // recycled view may still show it from an earlier bind.
        if (position == 0){
            // When the URL equals this one fixed address, the image is hidden instead of loaded.
            // principalImageUrl must not be null here.
            if(principalImageUrl.equals("http://www.vendor.example/school/assets/about/")){
                holder.principalImage.setVisibility(View.GONE);
            }
            else {
                holder.principalImage.setVisibility(View.VISIBLE);
                // The application instance is used as the Glide context, so the load is not tied
                // to an activity lifecycle.
                Glide.with(MyApplication.getInstance()).load(principalImageUrl).into(holder.principalImage);
            }
        } else {
            holder.principalImage.setVisibility(View.GONE);
        }

        // TextUtils.isEmpty treats both null and "" as empty, so either skips the HTML parse.
        if(!TextUtils.isEmpty(message)) {
            holder.messageTV.setText(ParseHtml.fromHtml(message));
            // Lets long message text scroll inside the TextView itself.
            holder.messageTV.setMovementMethod(new ScrollingMovementMethod());
        }
    }

    @Override
    public int getItemCount() {
        return messageList.size();
    }

    class Message_ViewHolder extends RecyclerView.ViewHolder{
        TextView messageTV;
        ImageView principalImage;
        private Message_ViewHolder(View itemView) {
            super(itemView);
            messageTV= itemView.findViewById(R.id.messageTV);
            principalImage = itemView.findViewById(R.id.principal_image);
        }
    }
}
