/*
 * Turns an HTML string into styled text that Android widgets can display.
 */
package com.alridex.veda.helper;

import android.text.Html;
import android.text.Spanned;

public class ParseHtml {

    public static Spanned fromHtml(String html){
        Spanned result;
        // Legacy mode separates block-level elements with blank lines; this overload needs API 24.
        result = Html.fromHtml(html,Html.FROM_HTML_MODE_LEGACY);
        return result;
    }
}
