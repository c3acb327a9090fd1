/*
 * Exposes resetting a view and setting and reading its integer progress.
 */
package us.zoom.proguard;

public interface ViewStateCallback {
    void reset();
    void setProgress(int progress);
    int getProgress();
}
