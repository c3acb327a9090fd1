// Stand-in for the meeting SDK's context-menu sheet: a list dialog of the adapter's entries under an optional header view; a tap reports the entry's position.
package us.zoom.proguard;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentManager;

public class ContextMenuDialog {
    public interface OnItemSelected {
        void onSelected(View view, int which);
    }

    private final AlertDialog dialog;

    private ContextMenuDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public void show(FragmentManager fragmentManager) {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public AlertDialog getDialog() {
        return dialog;
    }

    public static class Builder {
        private final Context context;
        private ContextMenuListAdapter<?> adapter;
        private OnItemSelected listener;
        private View header;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setAdapter(ContextMenuListAdapter<?> adapter, OnItemSelected listener) {
            this.adapter = adapter;
            this.listener = listener;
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

        public ContextMenuDialog build() {
            int count = adapter == null ? 0 : adapter.getCount();
            CharSequence[] labels = new CharSequence[count];
            for (int i = 0; i < count; i++) labels[i] = adapter.getItem(i).getLabel();
            AlertDialog.Builder b = new AlertDialog.Builder(context);
            if (header != null) b.setCustomTitle(header);
            b.setItems(labels, (d, which) -> {
                if (listener != null) listener.onSelected(null, which);
            });
            return new ContextMenuDialog(b.create());
        }
    }
}
