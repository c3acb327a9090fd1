// Stand-in for the meeting SDK's event LiveData: an observer added through it gets only the values set after it was
// added (no replay of the last event).
package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

public class EventLiveData<T> extends MutableLiveData<T> {
    private int version;

    @Override
    public void setValue(T value) {
        version++;
        super.setValue(value);
    }

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        final int start = version;
        super.observe(owner, value -> {
            if (version > start) observer.onChanged(value);
        });
    }

    public void addObserver(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) { observe(owner, observer); }

    public void attachObserver(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) { observe(owner, observer); }
}
