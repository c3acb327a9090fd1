// Stand-in for the meeting SDK's chat API state: the request failed, with its code, message and cause.
package us.zoom.zimmsg.viewmodel;

public class Failed<T> extends MMApiState<T> {
    private final Integer code;
    private final String message;
    private final Throwable throwable;

    public Failed(Integer code, String message, Throwable throwable) {
        this.code = code;
        this.message = message;
        this.throwable = throwable;
    }

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Throwable getThrowable() {
        return throwable;
    }
}
