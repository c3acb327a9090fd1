/*
 * Sets a whiteboard URL and cookie on WhiteboardConfig, opens ZmWhiteboardWebViewFragment inside
 * SimpleActivity with arguments from newInstance, and checks the WebView through its Robolectric
 * shadow. Messages from the page pass through the JavaScript interface registered as wbJsBridge
 * and are collected by OutWbJniMgr. An error URL is caught by the WebView client. Destroying the
 * activity unregisters the sender. tearDown clears the config, the collected messages, the ZmZRMgr
 * singleton and the cookies so later tests start empty.
 */
package com.belrozo.videobox.fragment.whiteboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.fragment.whiteboard.jni.OutWbJniMgr;
import com.belrozo.videobox.ptapp.ZmZRMgr;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import us.zoom.proguard.JsInterfaceBridge;
import us.zoom.proguard.WhiteboardConfig;
import us.zoom.videomeetings.R;

/** The whiteboard page loads the URL and cookies the whiteboard settings give, and talks to the whiteboard manager. */
@RunWith(RobolectricTestRunner.class)
public class ZmWhiteboardWebViewFragmentTest {
    private static final String URL = "https://whiteboard.example/wb/dashboard";

    @After
    public void tearDown() {
        WhiteboardConfig.setWhiteboard(null, null);
        OutWbJniMgr.getReceivedMessages().clear();
        ZmZRMgr.getInstance().reset();
        CookieManager.getInstance().removeAllCookies(null);
    }

    @Test
    public void loadsTheWhiteboardPageAndForwardsItsMessages() {
        WhiteboardConfig.setWhiteboard(URL, Collections.singletonList("wb_session=abc"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleActivity.class)
                .putExtra(SimpleActivity.ARG_FRAGMENT, ZmWhiteboardWebViewFragment.class.getName())
                .putExtra(SimpleActivity.ARG_ARGUMENTS, ZmWhiteboardWebViewFragment.newInstance(false, "Whiteboard").getArguments());
        ActivityController<SimpleActivity> controller = Robolectric.buildActivity(SimpleActivity.class, intent).setup();
        // Idling lets posted work such as the page load run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        View root = controller.get().getSupportFragmentManager().getFragments().get(0).requireView();
        WebView webView = root.findViewById(R.id.webviewPage);

        assertEquals(URL, shadowOf(webView).getLastLoadedUrl());
        // The cookie was given for the whiteboard URL, so reading cookies for that same URL
        // returns it.
        assertTrue(CookieManager.getInstance().getCookie(URL).contains("wb_session=abc"));
        // The pair-room panel is visible with the arguments built here.
        assertEquals(View.VISIBLE, root.findViewById(R.id.panelPairRoom).getVisibility());

        // Looked up by the name the fragment registered it under; any other name would return null
        // here.
        JsInterfaceBridge bridge = (JsInterfaceBridge) shadowOf(webView).getJavascriptInterface("wbJsBridge");
        bridge.onRecvJsMessage("{\"type\":\"export\"}");
        // The raw JSON string reaches OutWbJniMgr unchanged.
        assertEquals(Collections.singletonList("{\"type\":\"export\"}"), OutWbJniMgr.getReceivedMessages());

        // the page reports an error by navigating to the error URL: the tip shows its code over a blank page
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "https://whiteboard.example/wb/client/error?code=30003"));
        TextView tip = root.findViewById(R.id.mErrorTipView);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals("30003", tip.getText().toString());
        assertEquals("about:blank", shadowOf(webView).getLastLoadedUrl());

        // Runs the rest of the lifecycle, so the fragment's destroy path runs before the sender
        // check.
        controller.pause().stop().destroy();
        assertTrue(!OutWbJniMgr.isSenderRegistered());
    }
}
