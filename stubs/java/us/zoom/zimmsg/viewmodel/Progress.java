// Stand-in for the meeting SDK's chat API state: the request's progress (0..1).
package us.zoom.zimmsg.viewmodel;

public class Progress<T> extends MMApiState<T> {
    private final float progress;

    public Progress(float progress) {
        this.progress = progress;
    }

    public float getProgress() {
        return progress;
    }
}
