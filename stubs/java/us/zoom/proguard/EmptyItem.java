// Stand-in for the meeting SDK's empty-list row model: a title and a message.
package us.zoom.proguard;

public class EmptyItem {
    private final String title;
    private final String message;

    public EmptyItem(String title, String message) {
        this.title = title;
        this.message = message;
    }

    public String getTitle() { return title; }
    public String getMessage() { return message; }
}
