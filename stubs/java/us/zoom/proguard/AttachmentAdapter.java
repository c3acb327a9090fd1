// Stand-in for the meeting SDK's fax attachment list adapter: one row per file (name, and a remove button in edit mode).
package us.zoom.proguard;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.function.Consumer;

public class AttachmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnAttachmentListener {
        void onAttachment(AttachmentItem item);
    }

    private final Context context;
    private final List<AttachmentItem> items;
    private OnAttachmentListener clickListener;
    private OnAttachmentListener removeListener;
    private boolean editMode;

    public AttachmentAdapter(Context context, List<AttachmentItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnAttachmentClickListener(OnAttachmentListener listener) { clickListener = listener; }
    public void setOnAttachmentRemoveListener(OnAttachmentListener listener) { removeListener = listener; }
    public boolean isEditMode() { return editMode; }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() { return items.size(); }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(context);
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.addView(new TextView(context), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button remove = new Button(context);
        remove.setText("×");
        row.addView(remove);
        return new RecyclerView.ViewHolder(row) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AttachmentItem item = items.get(position);
        LinearLayout row = (LinearLayout) holder.itemView;
        ((TextView) row.getChildAt(0)).setText(item.getFileName());
        View remove = row.getChildAt(1);
        remove.setVisibility(editMode ? View.VISIBLE : View.GONE);
        remove.setOnClickListener(v -> { if (removeListener != null) removeListener.onAttachment(item); });
        row.setOnClickListener(v -> { if (clickListener != null) clickListener.onAttachment(item); });
    }
}
