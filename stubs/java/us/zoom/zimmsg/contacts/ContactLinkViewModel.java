// Stand-in for the meeting SDK's contact-link view model: loads (and resets) the signed-in user's contact invite link
// from the messenger, with its loading state.
package us.zoom.zimmsg.contacts;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import us.zoom.proguard.MessengerHolder;

public class ContactLinkViewModel extends ViewModel {
    private final MutableLiveData<Boolean> linkLoading = new MutableLiveData<>(false);
    private final MutableLiveData<String> contactLink = new MutableLiveData<>();
    private ContactLinkResetListener resetListener;

    public LiveData<Boolean> getLinkLoading() {
        return linkLoading;
    }

    public LiveData<String> getContactLink() {
        return contactLink;
    }

    public void setOnRequestResetContactLinkListener(ContactLinkResetListener listener) {
        this.resetListener = listener;
    }

    public void loadContactLink() {
        linkLoading.setValue(true);
        String link = MessengerHolder.getInstance().getZoomMessenger().getMyContactLink();
        linkLoading.setValue(false);
        contactLink.setValue(link);
    }

    public void requestResetContactLink() {
        if (resetListener != null) resetListener.onRequestResetContactLink();
    }

    public void resetContactLink() {
        linkLoading.setValue(true);
        String link = MessengerHolder.getInstance().getZoomMessenger().resetMyContactLink();
        linkLoading.setValue(false);
        contactLink.setValue(link);
    }

    public interface ContactLinkResetListener {
        void onRequestResetContactLink();
    }
}
