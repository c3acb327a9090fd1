// Stand-in for the meeting SDK's conference live data: a MutableLiveData.
package us.zoom.proguard;

import androidx.lifecycle.MutableLiveData;

public class ConfMutableLiveData<T> extends MutableLiveData<T> {
}
