/*
 * Shows exam chapter entries in a RecyclerView, one row per MCQChapterModel. Taps are passed back
 * through the listener given at construction. Each bind fills the subject, title, date range and
 * chapter label from the model at that position. It also decides whether the score panel appears
 * and what colour it is. The one list reference is read by getItemCount, binding and the click
 * handler, so replacing it through setData keeps all three in step.
 */
package com.alridex.veda.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.mcq.EClassroomExamClickListener;
import com.alridex.veda.model.MCQChapterModel;

import java.util.List;

public class MCQChapterListAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Held by reference, not copied. It must be non-null once the adapter is attached, because
     * getItemCount reads its size directly.
     */
    private List<MCQChapterModel> chapterList;
    EClassroomExamClickListener listener;

    public MCQChapterListAdapter (Context context, List<MCQChapterModel> chapterList, EClassroomExamClickListener listener) {
        this.context = context;
        this.chapterList = chapterList;
        this.listener = listener;
    }

    /**
     * Swaps in the new list and redraws every row. There is no per-item diffing, so even a
     * one-entry change rebinds all visible rows.
     */
    public void setData (List<MCQChapterModel> chapterList) {
        this.chapterList = chapterList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated with attachToRoot false so RecyclerView can attach the row itself. Every row
        // uses this one layout.
        View view = LayoutInflater.from(context).inflate(R.layout.mcq_chapterlist_rv, viewGroup, false);
        return new ChapterListHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ChapterListHolder) {
            ChapterListHolder chapterListHolder = (ChapterListHolder) holder;

            //for subject name
            chapterListHolder.subject.setText(chapterList.get(position).getSubject_name());

            //for chapter name
            if (!chapterList.get(position).getExam_detail_title().equalsIgnoreCase("")) {
                chapterListHolder.chapterName.setText(chapterList.get(position).getExam_detail_title());
            } else {
                chapterListHolder.chapterName.setText("-");
            }

            //for date
            chapterListHolder.date.setText(Utilities.formatToClientDateDayAndMonth(chapterList.get(position).getStart_date()) +
                    " - " + Utilities.formatToClientDateDayAndMonth(chapterList.get(position).getEnd_date()));

            //for chapter number eg- chapter-1
            if (!chapterList.get(position).getName().equalsIgnoreCase("")) {
                chapterListHolder.chapterNumber.setText(chapterList.get(position).getName());
            } else {
                chapterListHolder.chapterNumber.setText("-");
            }

            //for progressbar percentage, if percentage is less than 40 then set progressbar tint to red and if percentage is greater than or equal to 40 then set progressbar tint to green.
            try {
                float percent = Float.parseFloat(chapterList.get(position).getPercent_obtained());
                int progress = Math.round(percent);
                if (chapterList.get(position).getIs_submitted().equalsIgnoreCase("false")) {
                    chapterListHolder.percentageFL.setVisibility(View.GONE);
                } else if (chapterList.get(position).getCan_review().equalsIgnoreCase("2")) {
                    chapterListHolder.percentageFL.setVisibility(View.GONE);
                } else {
                    chapterListHolder.percentageFL.setVisibility(View.VISIBLE);
                    chapterListHolder.progressBar.setProgress(progress);
                    chapterListHolder.progressPercentage.setText(progress + "%");
                    if (progress < 40) {
                        chapterListHolder.progressBar.setProgressTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.mcq_red)));
                    } else {
                        chapterListHolder.progressBar.setProgressTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.mcq_green)));
                    }
                }
            } catch (Exception e) {
                chapterListHolder.percentageFL.setVisibility(View.GONE);
                e.printStackTrace();
            }

            // Tapping anywhere in the row's parent layout reports that row's model to the
            // listener.
            chapterListHolder.parentLayoutLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onExamClickListener(chapterList.get(position));
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return chapterList.size();
    }

    /**
     * Looks up the row's views once per inflated row, so binding does not search the view tree
     * again.
     */
    public class ChapterListHolder extends RecyclerView.ViewHolder {
        TextView subject, chapterName, date, chapterNumber, progressPercentage;
        ProgressBar progressBar;
        LinearLayout parentLayoutLL;
        FrameLayout percentageFL;

        public ChapterListHolder(@NonNull View itemView) {
            super(itemView);

            subject = itemView.findViewById(R.id.subject);
            chapterName = itemView.findViewById(R.id.chapterName);
            date = itemView.findViewById(R.id.date);
            chapterNumber = itemView.findViewById(R.id.chapterNumber);
            progressPercentage = itemView.findViewById(R.id.progressPercentage);
            progressBar = itemView.findViewById(R.id.progressBar);
            parentLayoutLL = itemView.findViewById(R.id.parentLayoutLL);
            percentageFL = itemView.findViewById(R.id.percentageFL);
        }
    }
}
