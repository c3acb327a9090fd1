// Stand-in for the meeting SDK's list of minimised app lobbies: one row per lobby, its title; a tap opens the lobby.
package us.zoom.proguard;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MinimizeLobbyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface Listener {
        void onOpenLobby();
    }

    private final Listener listener;
    private final List<ZappLobbyTypes.MinimizeLobbyParam> items = new ArrayList<>();

    public MinimizeLobbyAdapter(Listener listener) { this.listener = listener; }

    public void setItems(List<ZappLobbyTypes.MinimizeLobbyParam> params) {
        items.clear();
        if (params != null) items.addAll(params);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new TextView(parent.getContext())) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(items.get(position).getTitle());
        holder.itemView.setOnClickListener(v -> listener.onOpenLobby());
    }

    @Override
    public int getItemCount() { return items.size(); }
}
