// Stand-in for the meeting SDK's settings-page view model (tablet): g() closes the open sub-page.
package us.zoom.zimmsg.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class ZmSettingsViewModel extends ViewModel {
    private final MutableLiveData<Boolean> subPageClosed = new MutableLiveData<>();

    public void g() { subPageClosed.setValue(true); }
    public MutableLiveData<Boolean> getSubPageClosed() { return subPageClosed; }
}
