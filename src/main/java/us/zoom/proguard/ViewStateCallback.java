package us.zoom.proguard;

public interface ViewStateCallback {
    void reset();
    void setProgress(int p);
    int getProgress();
}
