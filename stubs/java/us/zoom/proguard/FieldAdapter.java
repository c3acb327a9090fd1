// Stand-in for the meeting SDK's message-body field adapter: turns one field value into its text form and back.
package us.zoom.proguard;

public interface FieldAdapter<T> {
    String encode(T value);

    T decode(String text, T defaultValue);
}
