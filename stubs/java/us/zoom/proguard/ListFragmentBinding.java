// Stand-in for the meeting SDK's view binding of the message-list screen (layout zm_mm_comm_msg_list): title bar,
// pull-to-refresh list and the empty-view stub. Two names the code uses for one view are both kept.
package us.zoom.proguard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import us.zoom.videomeetings.R;

public final class ListFragmentBinding {
    private final View root;
    public final View panelTitleBar;
    public final TextView txtTitle;
    public final ImageButton btnBack;
    public final View btnClose;
    public final View imageButton;
    public final View alternateView;
    public final SwipeRefreshLayout swipeRefresh;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final RecyclerView cmlListView;
    public final ViewStub cmlVsEmpty;

    private ListFragmentBinding(View root) {
        this.root = root;
        panelTitleBar = root.findViewById(R.id.panelTitleBar);
        txtTitle = root.findViewById(R.id.txtTitle);
        btnBack = root.findViewById(R.id.btnBack);
        btnClose = root.findViewById(R.id.btnClose);
        imageButton = btnBack;
        alternateView = btnClose;
        swipeRefresh = root.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout = swipeRefresh;
        cmlListView = root.findViewById(R.id.cmlListView);
        cmlVsEmpty = root.findViewById(R.id.cmlVsEmpty);
    }

    public static ListFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return new ListFragmentBinding(inflater.inflate(R.layout.zm_mm_comm_msg_list, parent, attach));
    }

    public View getRoot() { return root; }
}
