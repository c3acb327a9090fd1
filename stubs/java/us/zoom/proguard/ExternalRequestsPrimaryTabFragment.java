// Stand-in for the meeting SDK's received external-requests tab: one row per request in the messenger (name and an
// Accept button); accepting makes the requester an external contact, the row goes and the tab titles are reloaded.
package us.zoom.proguard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import us.zoom.videomeetings.R;
import us.zoom.zmsg.ptapp.jnibean.ZoomBuddy;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;

public class ExternalRequestsPrimaryTabFragment extends Fragment {
    private LinearLayout list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new LinearLayout(inflater.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        refresh();
        return list;
    }

    private void refresh() {
        list.removeAllViews();
        ZoomMessenger messenger = MessengerHolder.getMessengerInst().getZoomMessenger();
        for (ZoomBuddy request : messenger.getExternalRequests()) {
            LinearLayout row = new LinearLayout(list.getContext());
            TextView name = new TextView(list.getContext());
            name.setText(request.getScreenName());
            Button accept = new Button(list.getContext());
            accept.setText(R.string.zm_mm_external_requests_accept);
            accept.setOnClickListener(v -> {
                messenger.acceptExternalRequest(request.getJid());
                refresh();
                new ViewModelProvider(requireParentFragment()).get(ExternalRequestsViewModel.class).loadTabTitles(requireContext());
            });
            row.addView(name);
            row.addView(accept);
            list.addView(row);
        }
    }
}
