// Stand-in for the meeting SDK's native-to-page messenger: posts messages into a page once its JS is initialised,
// holding earlier ones until then.
package us.zoom.proguard;

import android.webkit.WebView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class JsMessageSender {
    private static final Map<WebView, List<String>> pending = new WeakHashMap<>();
    private static final Map<WebView, Boolean> initialized = new WeakHashMap<>();

    private JsMessageSender() {
    }

    public static void setJsInitialized(WebView webView, boolean isInitialized) {
        initialized.put(webView, isInitialized);
        List<String> held = pending.remove(webView);
        if (isInitialized && held != null) for (String msg : held) postMessage(webView, msg);
    }

    public static void postMessage(WebView webView, String msg) {
        if (Boolean.TRUE.equals(initialized.get(webView))) {
            webView.evaluateJavascript("window.postMessage(" + JSONObject.quote(msg) + ", '*')", null);
        } else {
            List<String> held = pending.get(webView);
            if (held == null) pending.put(webView, held = new ArrayList<>());
            held.add(msg);
        }
    }
}
