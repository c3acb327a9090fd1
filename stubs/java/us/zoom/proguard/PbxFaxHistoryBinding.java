// Stand-in for the meeting SDK's generated view binding of the fax history layout (zm_pbx_fax_history).
package us.zoom.proguard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.zoom.videomeetings.R;

public final class PbxFaxHistoryBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageButton btnBack;
    public final TextView tvFilter;
    public final ImageButton ivNewFax;
    public final SwipeRefreshLayout refreshLayout;
    public final RecyclerView listView;

    private PbxFaxHistoryBinding(LinearLayout rootView, ImageButton btnBack, TextView tvFilter, ImageButton ivNewFax,
                                 SwipeRefreshLayout refreshLayout, RecyclerView listView) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.tvFilter = tvFilter;
        this.ivNewFax = ivNewFax;
        this.refreshLayout = refreshLayout;
        this.listView = listView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PbxFaxHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.zm_pbx_fax_history, parent, false);
        if (attach) parent.addView(view);
        return bind(view);
    }

    @NonNull
    public static PbxFaxHistoryBinding bind(@NonNull View view) {
        ImageButton btnBack = ViewBindings.findChildViewById(view, R.id.btnBack);
        TextView tvFilter = ViewBindings.findChildViewById(view, R.id.tvFilter);
        ImageButton ivNewFax = ViewBindings.findChildViewById(view, R.id.ivNewFax);
        SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(view, R.id.refreshLayout);
        RecyclerView listView = ViewBindings.findChildViewById(view, R.id.listView);
        if (btnBack == null || tvFilter == null || ivNewFax == null || refreshLayout == null || listView == null) {
            // The exception message here names only the layout, unlike the bindings that Android
            // view binding generates, which name the resource ID of the first view they find
            // missing.
            throw new NullPointerException("Missing required view in zm_pbx_fax_history");
        }
        return new PbxFaxHistoryBinding((LinearLayout) view, btnBack, tvFilter, ivNewFax, refreshLayout, listView);
    }
}
