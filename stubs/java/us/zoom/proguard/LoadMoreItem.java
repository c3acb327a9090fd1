// Stand-in for the meeting SDK's list footer row model: "load more", loading or not.
package us.zoom.proguard;

public class LoadMoreItem {
    private final boolean loading;

    public LoadMoreItem(boolean loading) {
        this.loading = loading;
    }

    public boolean isLoading() { return loading; }
}
