// Stand-in for the meeting SDK's text field adapter: the text is its own form.
package us.zoom.proguard;

public class StringFieldAdapter implements FieldAdapter<String> {
    @Override
    public String encode(String value) {
        return value;
    }

    @Override
    public String decode(String text, String defaultValue) {
        return text == null ? defaultValue : text;
    }
}
