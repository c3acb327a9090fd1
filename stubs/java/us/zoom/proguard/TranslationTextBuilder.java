// Stand-in for the meeting SDK's translation text builder: the text a translated row shows while translating, when the
// language isn't supported and when the translation timed out (the notice colored).
package us.zoom.proguard;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public final class TranslationTextBuilder {
    private TranslationTextBuilder() {
    }

    private static void appendColored(SpannableStringBuilder sb, CharSequence text, int color) {
        int start = sb.length();
        sb.append(text);
        sb.setSpan(new ForegroundColorSpan(color), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static CharSequence buildNotSupported(CharSequence text, String notice, int color) {
        SpannableStringBuilder sb = new SpannableStringBuilder(text == null ? "" : text).append('\n');
        appendColored(sb, notice, color);
        return sb;
    }

    public static CharSequence buildTranslating(String notice, int color, CharSequence text) {
        return buildNotSupported(text, notice, color);
    }

    public static CharSequence buildTimedOut(String translatorText, String translateLink, CharSequence originalText,
            String timedOut, String tryAgain, int errorColor, int linkColor, String translateResult, String messageId) {
        SpannableStringBuilder sb = new SpannableStringBuilder(originalText == null ? "" : originalText).append('\n');
        appendColored(sb, timedOut, errorColor);
        sb.append(' ');
        appendColored(sb, tryAgain, linkColor);
        return sb;
    }
}
