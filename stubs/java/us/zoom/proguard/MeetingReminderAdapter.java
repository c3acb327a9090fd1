// Stand-in for the meeting SDK's reminder-choice list adapter: one row per choice, a check mark on the selected one.
package us.zoom.proguard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.ptapp.ZmMeetingReminderItem;

import java.util.ArrayList;
import java.util.List;

import us.zoom.videomeetings.R;

public class MeetingReminderAdapter extends RecyclerView.Adapter<MeetingReminderAdapter.Holder> {
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final boolean accessibilityEnabled;
    private final List<ZmMeetingReminderItem> items = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public MeetingReminderAdapter(boolean accessibilityEnabled) { this.accessibilityEnabled = accessibilityEnabled; }

    public void setItems(List<ZmMeetingReminderItem> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void setmOnItemClickListener(OnItemClickListener listener) { onItemClickListener = listener; }

    @Override
    public long getItemId(int position) { return items.get(position).getmType(); }

    @Override
    public int getItemCount() { return items.size(); }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.zm_meeting_reminder_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ZmMeetingReminderItem item = items.get(position);
        holder.name.setText(item.getName());
        holder.check.setVisibility(item.isSelect() ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setSelected(item.isSelect());
        if (accessibilityEnabled) holder.itemView.setContentDescription(item.getName());
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (onItemClickListener != null && pos != RecyclerView.NO_POSITION) onItemClickListener.onItemClick(v, pos);
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final View check;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.txtReminderName);
            check = view.findViewById(R.id.imgReminderSelected);
        }
    }
}
