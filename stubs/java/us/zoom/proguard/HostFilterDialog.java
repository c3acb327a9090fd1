// Stand-in for the meeting SDK's host filter of the meeting list: a list of the signed-in user and the alternative
// hosts (held by the conference app); the host picked is reported to the listener.
package us.zoom.proguard;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.ZmPTApp;

import java.util.ArrayList;
import java.util.List;

public class HostFilterDialog extends DialogFragment {
    public interface OnHostSelectedListener {
        void onHostSelected(HostItem hostItem);
    }

    public static class HostItem {
        private final String personId;
        private final String label;

        public HostItem(String personId, String label) {
            this.personId = personId;
            this.label = label;
        }

        public String getPersonId() { return personId; }
        public String getLabel() { return label; }
    }

    private OnHostSelectedListener listener;

    public static void show(FragmentManager fm, String selectedHostId, OnHostSelectedListener listener) {
        HostFilterDialog dialog = new HostFilterDialog();
        dialog.listener = listener;
        dialog.show(fm, HostFilterDialog.class.getName());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        List<HostItem> hosts = new ArrayList<>();
        hosts.add(new HostItem("", ZmPTApp.getInstance().getUserApp().getMyName()));
        for (MeetingInfoProtos.AlterHost host : ZmPTApp.getInstance().getConfApp().getAltHosts()) {
            hosts.add(new HostItem(host.getHostID(), host.getEmail()));
        }
        CharSequence[] labels = new CharSequence[hosts.size()];
        for (int i = 0; i < labels.length; i++) labels[i] = hosts.get(i).getLabel();
        return new AlertDialog.Builder(requireContext()).setItems(labels, (d, which) -> {
            if (listener != null) listener.onHostSelected(hosts.get(which));
        }).create();
    }
}
