// Stand-in for the meeting SDK's chat API state: the request succeeded, with its data (or none).
package us.zoom.zimmsg.viewmodel;

public class Success<T> extends MMApiState<T> {
    private final T data;

    public Success(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
