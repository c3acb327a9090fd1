// Stand-in for the meeting SDK's context-menu dialog: a dialog fragment listing the adapter's entries under an optional
// header view; a tap reports the entry's position to the listener.
package us.zoom.proguard;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public class ContextMenuDialog extends DialogFragment {
    public interface OnItemSelected {
        void onSelected(View view, int which);
    }

    protected ContextMenuAdapter<?> adapter;
    protected OnContextMenuClickListener listener;
    protected ContextMenuListAdapter<?> listAdapter;
    protected OnItemSelected onItemSelected;
    protected View header;

    public static Builder builder(Context context) {
        return new Builder();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        CharSequence[] labels;
        if (listAdapter != null) {
            labels = new CharSequence[listAdapter.getCount()];
            for (int i = 0; i < labels.length; i++) labels[i] = listAdapter.getItem(i).getLabel();
        } else {
            labels = new CharSequence[adapter == null ? 0 : adapter.getCount()];
            for (int i = 0; i < labels.length; i++) labels[i] = String.valueOf(adapter.getItem(i));
        }
        AlertDialog.Builder b = new AlertDialog.Builder(requireContext());
        if (header != null) b.setCustomTitle(header);
        return b.setItems(labels, (d, which) -> {
            if (listener != null) listener.onContextMenuClick(null, which);
            if (onItemSelected != null) onItemSelected.onSelected(null, which);
        }).create();
    }

    @Override
    public AlertDialog getDialog() {
        return (AlertDialog) super.getDialog();
    }

    public void show(FragmentManager fm) {
        showNow(fm, ContextMenuDialog.class.getName());
    }

    public static class Builder {
        private ContextMenuAdapter<?> adapter;
        private OnContextMenuClickListener listener;
        private ContextMenuListAdapter<?> listAdapter;
        private OnItemSelected onItemSelected;
        private View header;

        public Builder setAdapter(ContextMenuAdapter<?> adapter, OnContextMenuClickListener listener) {
            this.adapter = adapter;
            this.listener = listener;
            return this;
        }

        public Builder setAdapter(ContextMenuListAdapter<?> adapter, OnItemSelected listener) {
            this.listAdapter = adapter;
            this.onItemSelected = listener;
            return this;
        }

        public Builder setHeaderView(View header) {
            this.header = header;
            return this;
        }

        public Builder setTitleView(View title) {
            this.header = title;
            return this;
        }

        public ContextMenuPopup build() {
            ContextMenuPopup popup = new ContextMenuPopup();
            popup.adapter = adapter;
            popup.listener = listener;
            popup.listAdapter = listAdapter;
            popup.onItemSelected = onItemSelected;
            popup.header = header;
            return popup;
        }
    }
}
