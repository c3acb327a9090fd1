/*
 * Tests the bridges between native requests and a web view, with the bridges' native methods made
 * inert through instrumentation. A recording WebViewBridge stands in for the web view. The bridge
 * forwards requests to it only between init and uninit, decoding the serialized protobuf arguments
 * on the way. The session manager is a singleton that keeps sessions by id, and each session holds
 * its own bridge and sink. The hybrid sink bridge is checked through ShadowLog. The web layout is
 * driven through its listener, loadWebView and the error-tip views.
 */
package us.zoom.unite.jni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import us.zoom.hybrid.jni.HybridJniManager;
import us.zoom.hybrid.jni.WebViewInstSinkBridge;
import us.zoom.hybrid.protos.ZmHybridProtos;
import us.zoom.hybrid.safeweb.core.ZmSafeWebView;
import us.zoom.libtools.ZmBaseApplication;
import us.zoom.proguard.WebViewBridge;
import us.zoom.unite.widget.ZmUniteWebLayout;
import us.zoom.videomeetings.R;

/**
 * The hybrid and unified web-view bridges. What native code asks of a session's bridge reaches the web view's
 * side once it is initialised and no longer after uninit; the sink answers "allow state 0" when native gives no
 * navigation answer; the hybrid sink bridge logs the web messages it gets; the web layout hosts the web view it
 * obtains and shows its error tip. (The bridges' native methods and libhybrid's loadLibrary are Robolectric's no-ops:
 * their packages are instrumented.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, instrumentedPackages = {"us.zoom.unite.jni.Bridge", "us.zoom.unite.jni.Sink", "us.zoom.unite.jni.WebViewSession", "us.zoom.hybrid.jni"})
public class WebViewBridgesTest {

    /** The web view's side: records what it is asked to do. */
    static class RecordingWebView implements WebViewBridge {
        /**
         * One entry per request, in arrival order. The final list comparison therefore checks both
         * which requests arrived and their order.
         */
        final List<String> calls = new ArrayList<>();

        /**
         * Only the domain and name=value are recorded; the other cookie arguments are dropped.
         */
        @Override public void addOrUpdateCookie(String d, String n, String v, String e, boolean s, boolean ss) { calls.add("cookie " + d + " " + n + "=" + v); }
        @Override public void clearAllCookies() { calls.add("clearCookies"); }
        @Override public void deleteCookie(String d, String n, String v) { calls.add("deleteCookie " + n); }
        @Override public void executeJavascript(String script) { calls.add("js " + script); }
        /**
         * Query methods return fixed answers and record nothing, so they never appear in calls.
         */
        @Override public ZmHybridProtos.HttpsHeaders getCommonRequestHeaders() {
            return ZmHybridProtos.HttpsHeaders.newBuilder().putHeaders("X-Client", "school").build();
        }
        @Override public String getUrl() { return "https://meet.example/room"; }
        @Override public void loadLocalPath(ZmHybridProtos.LocalPathInfo info) { calls.add("local " + info.getPath()); }
        @Override public void navigate(ZmHybridProtos.NavigateParam param) { calls.add("navigate " + param.getUrl()); }
        @Override public void refresh() { calls.add("refresh"); }
        @Override public void setAllowDomainList(String[] domains) { calls.add("domains " + Arrays.toString(domains)); }
        @Override public void setNavigateUrlVerifyResult(String url, String domain, boolean r) { calls.add("verify " + url + " " + r); }
        @Override public void setZmdfFolderMap(String a, String z, String n) { calls.add("zmdf " + a); }
    }

    @Test
    public void bridgePassesNativeRequestsToTheWebViewWhileInitialised() throws Exception {
        Bridge bridge = new Bridge("s1");
        RecordingWebView web = new RecordingWebView();
        // A call before init reaches no web view and must not throw.
        bridge.executeJavascript("ignored()");
        assertTrue(web.calls.isEmpty());

        bridge.init(web);
        bridge.executeJavascript("start()");
        // navigate and loadLocalPath take serialized protobuf bytes. The bridge decodes them, so
        // the recorded URL and path are the ones built here.
        bridge.navigate(ZmHybridProtos.NavigateParam.newBuilder().setUrl("https://meet.example/a").build().toByteArray());
        bridge.addOrUpdateCookie("meet.example", "sid", "42", "0", true, false);
        bridge.setAllowDomainList(new String[] {"meet.example"});
        bridge.loadLocalPath(ZmHybridProtos.LocalPathInfo.newBuilder().setPath("/web/index.html").build().toByteArray());
        bridge.refresh();
        // The headers come back as serialized HttpsHeaders and are parsed to read the single fixed
        // header.
        ZmHybridProtos.HttpsHeaders headers = ZmHybridProtos.HttpsHeaders.parseFrom(bridge.getCommonRequestHeaderMap());
        assertEquals("school", headers.getHeadersMap().get("X-Client"));
        assertEquals("https://meet.example/room", bridge.getUrl());

        // After uninit, the script call is not forwarded. The expected list has six entries and
        // ends at "refresh".
        bridge.uninit();
        bridge.executeJavascript("after()");
        assertEquals(Arrays.asList("js start()", "navigate https://meet.example/a", "cookie meet.example sid=42",
                "domains [meet.example]", "local /web/index.html", "refresh"), web.calls);
    }

    @Test
    public void sessionsAreKeptByIdAndTheirSinkAllowsNothingWithoutNativeAnswer() {
        // The manager is a singleton, so a session looked up by its id is the same instance that
        // was created.
        WebViewSessionManager manager = WebViewSessionManager.getInstance();
        WebViewSession session = manager.createSession();
        assertSame(session, manager.getSession(session.getSessionId()));
        assertTrue(manager.hasSession(session));

        RecordingWebView web = new RecordingWebView();
        session.getBridge().init(web);
        session.getBridge().combine(ZmHybridProtos.UnifyWebViewInitPara.newBuilder().setUrl("https://meet.example").build());
        // The native side gives no navigation answer here, so the sink's answer carries allow
        // state 0.
        assertEquals(0, session.getSink().onNavigateStart("https://meet.example/b").getAllowState());

        // removeSession returns the session it removed. After that, neither the membership check
        // nor the lookup by id finds it.
        assertSame(session, manager.removeSession(session));
        assertFalse(manager.hasSession(session));
        assertNull(manager.getSession(session.getSessionId()));
    }

    @Test
    public void hybridSinkBridgeLogsTheWebMessagesItGets() {
        // ShadowLog is cleared after init, so only lines logged by the message below are scanned.
        HybridJniManager.getInstance().init();
        ShadowLog.clear();
        WebViewInstSinkBridge.getInstance().onRecvWebMessage("{\"cmd\":\"ready\"}", "user-7", true);
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("WebViewInstSinkBridge")) {
            // One line under that tag must carry both the message and the id, and must end with
            // the flag printed as "true". The |= keeps the result true once any line matches.
            logged |= item.msg.contains("{\"cmd\":\"ready\"}") && item.msg.contains("user-7") && item.msg.endsWith("true");
        }
        assertTrue(logged);
    }

    @Test
    public void uniteLayoutHostsTheWebViewAndShowsItsErrorTip() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The layout is built after the app context is pointed at this activity.
        ZmBaseApplication.setAppContext(activity);
        ZmUniteWebLayout layout = new ZmUniteWebLayout(activity);
        final List<String> events = new ArrayList<>();
        layout.setListener(new ZmUniteWebLayout.RefreshListener() {
            @Override public void onRefresh() { events.add("refresh"); }
            @Override public void onLoadFailed() { events.add("failed"); }
        });

        // The returned web view becomes the layout's first child and keeps the address it was
        // started with.
        ZmSafeWebView web = layout.loadWebView("https://meet.example/room");
        assertNotNull(web);
        assertSame(web, layout.getChildAt(0));
        assertEquals("https://meet.example/room", web.getStartUrl());

        // The second call returns null and fires onLoadFailed exactly once.
        assertNull(layout.loadWebView("about:blank"));
        assertEquals(Arrays.asList("failed"), events);

        // The tip's text is the message passed in. A click on the refresh button reaches
        // onRefresh, after the earlier failure event. Hiding the tip sets its container to GONE.
        layout.showErrorTip("No connection");
        TextView tip = layout.findViewById(R.id.zm_unite_tv_error_tip);
        assertEquals("No connection", tip.getText().toString());
        layout.findViewById(R.id.zm_unite_btn_refresh).performClick();
        assertEquals(Arrays.asList("failed", "refresh"), events);
        layout.hideErrorTip();
        assertEquals(View.GONE, layout.findViewById(R.id.zm_unite_error_tips_cl).getVisibility());
    }
}
