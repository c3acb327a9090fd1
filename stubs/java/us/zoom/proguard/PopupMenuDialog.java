// Stand-in for the meeting SDK's popup menu: a list dialog of the adapter's entries under a header view.
package us.zoom.proguard;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentManager;

public class PopupMenuDialog {
    public interface OnMenuItemClick {
        void onClick(View view, int index);
    }

    private final AlertDialog dialog;

    private PopupMenuDialog(AlertDialog dialog) {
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

    public static class Builder {
        private final Context context;
        private PopupMenuAdapter<?> adapter;
        private OnMenuItemClick listener;
        private View header;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setMenuAdapter(PopupMenuAdapter<?> adapter, OnMenuItemClick listener) {
            this.adapter = adapter;
            this.listener = listener;
            return this;
        }

        public Builder setHeaderView(View header) {
            this.header = header;
            return this;
        }

        public PopupMenuDialog build() {
            int count = adapter == null ? 0 : adapter.getCount();
            CharSequence[] labels = new CharSequence[count];
            for (int i = 0; i < count; i++) labels[i] = adapter.getItem(i).getLabel();
            AlertDialog.Builder b = new AlertDialog.Builder(context);
            if (header != null) b.setCustomTitle(header);
            b.setItems(labels, (d, which) -> {
                if (listener != null) listener.onClick(null, which);
            });
            return new PopupMenuDialog(b.create());
        }
    }
}
