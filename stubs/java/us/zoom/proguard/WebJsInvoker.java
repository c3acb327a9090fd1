// Stand-in for the meeting SDK's page messenger for typed messages: the message as JSON.
package us.zoom.proguard;

import android.webkit.WebView;

import com.google.gson.Gson;

public final class WebJsInvoker {
    private WebJsInvoker() {
    }

    public static void sendToWeb(WebView webView, Object message) {
        JsMessageSender.postMessage(webView, new Gson().toJson(message));
    }
}
