// Stand-in for the meeting SDK's sent external-requests tab: one row per e-mail the user sent a request to.
package us.zoom.proguard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class ExternalRequestsSecondaryTabFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout list = new LinearLayout(inflater.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        for (String email : MessengerHolder.getMessengerInst().getZoomMessenger().getSentExternalRequests()) {
            TextView row = new TextView(inflater.getContext());
            row.setText(email);
            list.addView(row);
        }
        return list;
    }
}
