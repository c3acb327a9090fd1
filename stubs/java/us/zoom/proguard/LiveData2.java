// Stand-in for the meeting SDK's live value with observer handles: observeForever gives back a handle for that
// observer, which removeObserver takes to stop it.
package us.zoom.proguard;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

public class LiveData2<T> {
    private final MutableLiveData<T> data;
    @Nullable
    private final Observer<? super T> observer;

    public LiveData2() { this(new MutableLiveData<>(), null); }

    private LiveData2(MutableLiveData<T> data, @Nullable Observer<? super T> observer) {
        this.data = data;
        this.observer = observer;
    }

    public LiveData2<T> observeForever(Observer<? super T> observer) {
        data.observeForever(observer);
        return new LiveData2<>(data, observer);
    }

    public void removeObserver(LiveData2<T> handle) {
        if (handle.observer != null) data.removeObserver(handle.observer);
    }

    public void setValue(T value) { data.setValue(value); }
}
