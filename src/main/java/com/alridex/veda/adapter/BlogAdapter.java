/*
 * Shows blog posts as rows with title, author, a description rendered from HTML, and an image
 * loaded by Glide. Tapping a row opens BlogDetail with that Blog as the "blog" extra.
 */
package com.alridex.veda.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.activities.BlogDetail;
import com.alridex.veda.helper.ParseHtml;
import com.alridex.veda.model.Blog;

import java.util.List;

public class BlogAdapter extends RecyclerView.Adapter<BlogAdapter.VHItem> {

    private Context context;
    private List<Blog> blogList;

    public BlogAdapter(Context context, List<Blog> blogList) {
        this.context = context;
        this.blogList = blogList;
    }

    @Override
    public VHItem onCreateViewHolder(ViewGroup parent, int viewType) {


        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.blog_list_row,parent,false);
        return new VHItem(view);
    }

    @Override
    public void onBindViewHolder(VHItem holder, int position) {
        Blog blog = blogList.get(position);
        holder.title.setText(blog.getTitle());
        holder.author.setText(blog.getAuthor());
        // The description is stored as HTML and is converted to styled text by ParseHtml before it
        // is displayed.
        holder.description.setText(ParseHtml.fromHtml(blog.getDescription()));
        Glide.with(context).load(blog.getImage()).into(holder.imageView);

        // TextUtils.isEmpty is true for both null and "", so a post without an image URL hides the
        // image view. Because a recycled row may have hidden it earlier, the else branch shows it
        // again.
        if(TextUtils.isEmpty(blog.getImage())){
            holder.imageView.setVisibility(View.GONE);
        }
        else holder.imageView.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return blogList.size();
    }

    class VHItem extends RecyclerView.ViewHolder{

        private TextView title,description,author;
        private ImageView imageView;
        private VHItem(View itemView) {
            super(itemView);

            title=itemView.findViewById(R.id.title);
            description=itemView.findViewById(R.id.description);
            author=itemView.findViewById(R.id.name);
            imageView=itemView.findViewById(R.id.image);

            // The listener is attached once per holder. It reads getAdapterPosition at tap time,
            // so it opens whichever post the recycled row is currently showing.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i=new Intent(context, BlogDetail.class);
                    i.putExtra("blog",blogList.get(getAdapterPosition()));
                    context.startActivity(i);
                }
            });
        }
    }
}
