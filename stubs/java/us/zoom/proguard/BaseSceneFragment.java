// Stand-in for the meeting SDK's base fragment of a meeting scene: sets up the scene's live data and UIs once its view
// is made, and when the view goes takes them down and removes the conference observers added through
// mBaseAddOrRemoveConfLiveDataImpl.
package us.zoom.proguard;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class BaseSceneFragment<T> extends Fragment {
    protected final AddOrRemoveConfLiveDataImpl mBaseAddOrRemoveConfLiveDataImpl = new AddOrRemoveConfLiveDataImpl();

    @NonNull
    public abstract T getCurrentInsideScene();

    @NonNull
    protected abstract String getFragmentTAG();

    @NonNull
    protected abstract String getTAG();

    protected abstract void initLiveData();

    protected abstract void registerUIs();

    protected abstract void unRegisterUIs();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initLiveData();
        registerUIs();
    }

    @Override
    public void onDestroyView() {
        unRegisterUIs();
        mBaseAddOrRemoveConfLiveDataImpl.removeObservers();
        super.onDestroyView();
    }
}
