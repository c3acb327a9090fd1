// Stand-in for the meeting SDK's context-menu dialog: a dialog fragment listing the adapter's items; a tap tells the
// listener which one.
package us.zoom.proguard;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public class ContextMenuDialog extends DialogFragment {
    protected ContextMenuAdapter<?> adapter;
    protected OnContextMenuClickListener listener;

    public static Builder builder(Context context) {
        return new Builder();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int n = adapter == null ? 0 : adapter.getCount();
        CharSequence[] labels = new CharSequence[n];
        for (int i = 0; i < n; i++) labels[i] = String.valueOf(adapter.getItem(i));
        return new AlertDialog.Builder(requireContext())
                .setItems(labels, (d, which) -> {
                    if (listener != null) listener.onContextMenuClick(null, which);
                })
                .create();
    }

    public void show(FragmentManager fm) {
        show(fm, ContextMenuDialog.class.getName());
    }

    public static class Builder {
        private ContextMenuAdapter<?> adapter;
        private OnContextMenuClickListener listener;

        public Builder setAdapter(ContextMenuAdapter<?> adapter, OnContextMenuClickListener listener) {
            this.adapter = adapter;
            this.listener = listener;
            return this;
        }

        public ContextMenuPopup build() {
            ContextMenuPopup popup = new ContextMenuPopup();
            popup.adapter = adapter;
            popup.listener = listener;
            return popup;
        }
    }
}
