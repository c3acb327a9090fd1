// Stand-in for the meeting SDK's settings-page view model (tablet): g() would close the open sub-page; there is none
// here, so it does nothing.
package us.zoom.zimmsg.viewmodel;

import androidx.lifecycle.ViewModel;

public class ZmSettingsViewModel extends ViewModel {
    public void g() { }
}
