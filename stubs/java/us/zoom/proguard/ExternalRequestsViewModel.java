// Stand-in for the meeting SDK's external-requests view model: the two tab titles with the messenger's counts of
// received and sent external contact requests.
package us.zoom.proguard;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import java.util.Arrays;
import java.util.List;

import us.zoom.videomeetings.R;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;

public class ExternalRequestsViewModel extends ViewModel {
    public static class TabTitles extends MutableLiveData<List<String>> {
        public void addObserver(LifecycleOwner owner, Observer<List<String>> observer) { observe(owner, observer); }
    }

    private final TabTitles tabTitles = new TabTitles();

    public TabTitles getTabTitles() { return tabTitles; }

    public void loadTabTitles(Context context) {
        ZoomMessenger messenger = MessengerHolder.getMessengerInst().getZoomMessenger();
        tabTitles.setValue(Arrays.asList(
                context.getString(R.string.zm_mm_external_requests_received, messenger.getExternalRequests().size()),
                context.getString(R.string.zm_mm_external_requests_sent, messenger.getSentExternalRequests().size())));
    }
}
