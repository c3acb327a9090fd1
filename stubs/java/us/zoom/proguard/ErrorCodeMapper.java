// Stand-in for the meeting SDK's error-code mapper: no code has its own message here.
package us.zoom.proguard;

public final class ErrorCodeMapper {
    private ErrorCodeMapper() {
    }

    public static Integer getMessageRes(int errorCode) {
        return null;
    }
}
