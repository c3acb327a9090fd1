// Stand-in for the meeting SDK's base of native-backed app objects: an initialised flag.
package us.zoom.proguard;

public abstract class BaseNativeApp {
    private boolean initialized;

    public void initialize() { initialized = true; }
    public void unInitialize() { initialized = false; }
    public boolean isInitialized() { return initialized; }
    protected abstract String getTag();
}
