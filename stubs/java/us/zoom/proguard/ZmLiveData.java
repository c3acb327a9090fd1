// Stand-in for the meeting SDK's live data: a MutableLiveData observed with addObserver.
package us.zoom.proguard;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

public class ZmLiveData<T> extends MutableLiveData<T> {
    public void addObserver(LifecycleOwner owner, Observer<? super T> observer) { observe(owner, observer); }
}
