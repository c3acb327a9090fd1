// Stand-in for the meeting SDK's base of the native event sinks of one conference instance.
package us.zoom.proguard;

import androidx.annotation.NonNull;

public abstract class BaseConfSink {
    protected final int mConfinstType;

    protected BaseConfSink(int confinstType) {
        this.mConfinstType = confinstType;
    }

    public abstract void initialize();

    public abstract void unInitialize();

    @NonNull
    protected abstract String getTag();
}
