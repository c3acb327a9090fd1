// Stand-in for the meeting SDK's base of the activity-bound data sources: keeps the activity.
package us.zoom.uicommon.datasource;

import androidx.annotation.Nullable;

public class BaseLifecycleDataSource<T> {
    @Nullable
    private T activity;

    public BaseLifecycleDataSource(@Nullable T activity) {
        this.activity = activity;
    }

    @Nullable
    public T getActivity() {
        return activity;
    }

    public void release() {
        activity = null;
    }
}
