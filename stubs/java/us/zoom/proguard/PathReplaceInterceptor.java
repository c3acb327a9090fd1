// Stand-in for the meeting SDK's router path interceptor: rewrites the paths it watches.
package us.zoom.proguard;

public abstract class PathReplaceInterceptor {
    public abstract String replace(String path);

    public abstract boolean watch(String path);
}
