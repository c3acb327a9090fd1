// Stand-in for the meeting SDK's select-contacts adapter: one row per messenger contact (by name), a tap picks or
// unpicks it; the picks are kept in the retained fragment and the saved state.
package us.zoom.zimmsg.contacts;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import us.zoom.proguard.MessengerHolder;
import us.zoom.zmsg.ptapp.jnibean.ZoomBuddy;

public class SelectContactsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<MMSelectContactsListItem> items = new ArrayList<>();
    private final List<MMSelectContactsListItem> selected = new ArrayList<>();

    /** the messenger's contacts, less the signed-in user */
    public void loadContacts() {
        items.clear();
        ZoomBuddy myself = MessengerHolder.getMessengerInst().getZoomMessenger().getMyself();
        for (ZoomBuddy buddy : MessengerHolder.getMessengerInst().getZoomMessenger().getAllBuddies()) {
            if (myself != null && myself.getJid().equals(buddy.getJid())) continue;
            MMSelectContactsListItem item =
                    new MMSelectContactsListItem(buddy.getJid(), buddy.getScreenName(), buddy.getEmail(), buddy.getJid());
            item.setDeactivated(buddy.getAccountStatus() != 0);
            items.add(item);
        }
        notifyDataSetChanged();
    }

    public List<MMSelectContactsListItem> getSelectedItems() { return new ArrayList<>(selected); }

    private boolean isSelected(MMSelectContactsListItem item) {
        for (MMSelectContactsListItem s : selected) {
            if (s.getItemId().equals(item.getItemId())) return true;
        }
        return false;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CheckedTextView row = new CheckedTextView(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 120));
        return new RecyclerView.ViewHolder(row) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MMSelectContactsListItem item = items.get(position);
        CheckedTextView row = (CheckedTextView) holder.itemView;
        row.setText(item.getScreenName());
        row.setChecked(isSelected(item));
        row.setEnabled(!item.isDeactivated());
        row.setOnClickListener(v -> {
            if (isSelected(item)) {
                selected.removeIf(s -> s.getItemId().equals(item.getItemId()));
            } else {
                selected.add(item);
            }
            notifyItemChanged(holder.getBindingAdapterPosition());
        });
    }

    @Override
    public int getItemCount() { return items.size(); }

    public void saveToFragment(MMSelectContactsRecyclerView.RetainedFragment fragment) {
        fragment.saveSelectedItems(getSelectedItems());
    }

    public void restoreFromFragment(MMSelectContactsRecyclerView.RetainedFragment fragment) {
        List<MMSelectContactsListItem> restored = fragment.restoreSelectedItems();
        if (restored != null) {
            selected.clear();
            selected.addAll(restored);
        }
    }

    public void saveInstanceState(Bundle bundle) {
        ArrayList<String> ids = new ArrayList<>();
        for (MMSelectContactsListItem s : selected) ids.add(s.getItemId());
        bundle.putStringArrayList("SelectContactsAdapter.selected", ids);
    }

    public void restoreInstanceState(Bundle bundle) {
        ArrayList<String> ids = bundle.getStringArrayList("SelectContactsAdapter.selected");
        if (ids == null) return;
        selected.clear();
        for (MMSelectContactsListItem item : items) {
            if (ids.contains(item.getItemId())) selected.add(item);
        }
    }

    public void notifyRestored() { notifyDataSetChanged(); }

    public void onListScrolled() { }

    public void onListIdle() { }

    public void onSectionSelected(int sectionIndex) { }
}
