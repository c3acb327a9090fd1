// Stand-in for the meeting SDK's list of meetings to transfer from one's other devices: one row per meeting (topic
// and device); a tap asks to transfer it (the first row the primary action, others the secondary one).
package us.zoom.proguard;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.ptapp.MeetingInfoProtos;

import java.util.ArrayList;
import java.util.List;

public class ToolbarItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface Listener {
        void onPrimaryAction(String title, String description);
        void onSecondaryAction(String title, String description);
    }

    private final Listener listener;
    private final List<MeetingInfoProtos.TransferMeetingInfo> items = new ArrayList<>();

    public ToolbarItemAdapter(boolean tablet, Listener listener) {
        this.listener = listener;
    }

    public void setTransferMeeting(MeetingInfoProtos.arrTransferMeeting meetings) {
        items.clear();
        if (meetings != null) items.addAll(meetings.getTransferMeetingInfoList());
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) { return items.get(position).hashCode(); }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new TextView(parent.getContext())) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MeetingInfoProtos.TransferMeetingInfo info = items.get(position);
        ((TextView) holder.itemView).setText(info.getTopic());
        holder.itemView.setOnClickListener(v -> {
            if (holder.getAdapterPosition() == 0) listener.onPrimaryAction(info.getTopic(), info.getDeviceName());
            else listener.onSecondaryAction(info.getTopic(), info.getDeviceName());
        });
    }

    @Override
    public int getItemCount() { return items.size(); }
}
