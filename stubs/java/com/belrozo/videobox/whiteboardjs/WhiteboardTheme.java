// Stand-in for the meeting SDK's whiteboard page message (type and value, sent as JSON).
package com.belrozo.videobox.whiteboardjs;

public class WhiteboardTheme {
    public final String type;
    public final String value;

    public WhiteboardTheme(String type, String value) {
        this.type = type;
        this.value = value;
    }
}
