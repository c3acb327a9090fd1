// Stand-in for the meeting SDK's markdown renderer of a text view: makes **bold** runs bold.
package us.zoom.zmsg.markdown;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.TextView;

public final class MarkdownSpanHelper {
    private MarkdownSpanHelper() { }

    public static void applySpans(TextView view) {
        SpannableStringBuilder text = new SpannableStringBuilder(view.getText());
        int start;
        while ((start = text.toString().indexOf("**")) >= 0) {
            int end = text.toString().indexOf("**", start + 2);
            if (end < 0) break;
            text.delete(end, end + 2);
            text.delete(start, start + 2);
            text.setSpan(new StyleSpan(Typeface.BOLD), start, end - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(text);
    }
}
