// Stand-in for the meeting SDK's styled text piece of a template footer: appends its text, then a space before the next piece.
package us.zoom.proguard;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

public class TemplateTextSpan {
    private String text;

    public TemplateTextSpan(CustomEmojiContext context) { }

    public void setText(String text) { this.text = text; }

    public void appendTo(Context context, SpannableStringBuilder builder, TextView view, TemplateTextSpan next,
            SpanInvalidateCallback callback, CustomEmojiContext emojiContext) {
        if (text == null) return;
        builder.append(text);
        if (next != null && next.text != null && !next.text.startsWith(" ") && !text.endsWith(" ")) builder.append(' ');
    }
}
