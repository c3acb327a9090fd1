// Stand-in for the meeting SDK's view-model base: an AndroidX ViewModel with a log tag and create/destroy hooks.
package us.zoom.libtools.lifecycle.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;

public abstract class ZmBaseViewModel extends ViewModel {
    @NonNull
    protected abstract String getTag();

    public void onCreate() {
    }

    public void onDestroy() {
    }

    @Override
    protected void onCleared() {
        onDestroy();
        super.onCleared();
    }
}
