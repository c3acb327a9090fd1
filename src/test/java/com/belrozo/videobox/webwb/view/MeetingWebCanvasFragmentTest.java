/*
 * Hosts ShareWebCanvasFragment in a ZmConfActivity and drives it through shared meeting state.
 * ConfStateManager's whiteboard state supplies the canvas URL and the guide flag,
 * AddOrRemoveConfLiveDataImpl delivers cloud-document UI events, and the activity's WebWbViewModel
 * carries messages from the web page. Most checks read the WebView shadow's last loaded URL, so a
 * page counts as reloaded only where that URL changes. Both singletons are reset after each test
 * so state set here doesn't reach the next.
 */
package com.belrozo.videobox.webwb.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Pair;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.ui.ZmConfActivity;
import com.belrozo.videobox.webwb.viewmodel.WebWbViewModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import us.zoom.libtools.storage.PreferenceUtil;
import us.zoom.proguard.AddOrRemoveConfLiveDataImpl;
import us.zoom.proguard.ConfStateManager;
import us.zoom.proguard.SwitchSceneHelper;
import us.zoom.proguard.WaitingDialogUtils;
import us.zoom.proguard.WebWbStatus;
import us.zoom.videomeetings.R;

/**
 * The in-meeting web canvas shows the canvas of the whiteboard the meeting holds open, follows the engine's
 * cloud-document events and the web app's URL messages, and shows the old-whiteboard guide at most three times.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingWebCanvasFragmentTest {
    /**
     * Two canvas URLs that differ only in the document, so loading the second can be told apart
     * from a repeat of the first.
     */
    private static final String CANVAS = "https://whiteboard.example/wb/client/doc-1";
    private static final String CANVAS_2 = "https://whiteboard.example/wb/client/doc-2";

    @After
    public void tearDown() {
        ConfStateManager.getInstance().reset();
        AddOrRemoveConfLiveDataImpl.reset();
    }

    /**
     * commitNow attaches the fragment synchronously, and idling the main looper then runs any work
     * it posted while building its view.
     */
    private static ShareWebCanvasFragment host(ZmConfActivity activity) {
        ShareWebCanvasFragment fragment = new ShareWebCanvasFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    /**
     * The guide's display is seen as a WaitingDialog among the activity's fragments; this is true
     * while any such fragment is attached.
     */
    private static boolean waiting(ZmConfActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof WaitingDialogUtils.WaitingDialog) return true;
        }
        return false;
    }

    @Test
    public void showsTheOpenWhiteboardsCanvasAndFollowsItsChanges() {
        ConfStateManager.WhiteboardState whiteboard = ConfStateManager.getInstance().getWhiteboardState();
        // The URL is set before the activity and fragment exist, so the fragment finds it when its
        // view is built.
        whiteboard.setWebCanvasUrl(CANVAS);
        ZmConfActivity activity = Robolectric.buildActivity(ZmConfActivity.class).setup().get();
        ShareWebCanvasFragment fragment = host(activity);
        View root = fragment.requireView();
        WebView webView = root.findViewById(R.id.webviewPage);
        assertEquals(CANVAS, shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.GONE, root.findViewById(R.id.clTitle).getVisibility());
        assertTrue(SwitchSceneHelper.getViewModel(activity).isWebWbLoaded());

        // the document's UI changes but it is the same canvas: the page is not loaded again
        webView.loadUrl("about:blank");
        AddOrRemoveConfLiveDataImpl.post(ZmConfUICmdType.CLOUD_DOCUMENT_UI_CHANGED, true);
        assertEquals("about:blank", shadowOf(webView).getLastLoadedUrl());

        // the whiteboard is closed and another one opened
        whiteboard.setWebCanvasUrl(null);
        // Clearing the URL with a false event and then setting a new one with a true event acts
        // out a close and a fresh open, which loads the new URL.
        AddOrRemoveConfLiveDataImpl.post(ZmConfUICmdType.CLOUD_DOCUMENT_UI_CHANGED, false);
        whiteboard.setWebCanvasUrl(CANVAS_2);
        AddOrRemoveConfLiveDataImpl.post(ZmConfUICmdType.CLOUD_DOCUMENT_UI_CHANGED, true);
        assertEquals(CANVAS_2, shadowOf(webView).getLastLoadedUrl());

        // the web app moves the canvas: only the whiteboard's messages (type 2) count
        WebWbViewModel viewModel = new ViewModelProvider(activity).get(WebWbViewModel.class);
        // Each message is a pair of type and URL; setValue on the main thread reaches observers at
        // once, so the assert can follow directly.
        viewModel.getWebMessageData().setValue(new Pair<>(1, "https://docs.example/other"));
        assertEquals(CANVAS_2, shadowOf(webView).getLastLoadedUrl());
        viewModel.getWebMessageData().setValue(new Pair<>(2, CANVAS + "?page=2"));
        assertEquals(CANVAS + "?page=2", shadowOf(webView).getLastLoadedUrl());

        // the page's error URL shows its code
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "https://whiteboard.example/wb/client/error?code=30003"));
        assertEquals("30003", ((WebWbErrorTipView) root.findViewById(R.id.mErrorTipView)).getText().toString());

        // Removing the fragment destroys the WebView and clears both the active flag and the view
        // model's loaded flag.
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        assertTrue(shadowOf(webView).wasDestroyCalled());
        assertFalse(WebWbStatus.isViewActive());
        assertFalse(SwitchSceneHelper.getViewModel(activity).isWebWbLoaded());
    }

    @Test
    public void oldWhiteboardGuideShowsAtMostThreeTimes() {
        ConfStateManager.WhiteboardState whiteboard = ConfStateManager.getInstance().getWhiteboardState();
        whiteboard.setNeedShowOldWhiteboardGuide(true);
        // The stored guide count starts at 2, one below the limit of three.
        PreferenceUtil.saveIntValue("guide_to_old_white_board", 2);
        ZmConfActivity activity = Robolectric.buildActivity(ZmConfActivity.class).setup().get();
        host(activity);
        // Showing the guide clears the request flag and raises the stored count from 2 to 3.
        assertTrue(waiting(activity));
        assertFalse(whiteboard.needShowOldWhiteboardGuide());
        assertEquals(3, PreferenceUtil.readIntValue("guide_to_old_white_board", 0));
        // After 15 seconds of looper time the dialog is gone, so the guide closes itself within
        // that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertFalse(waiting(activity));

        // the third time was the last
        whiteboard.setNeedShowOldWhiteboardGuide(true);
        // With the count now at 3, a new request on a new activity shows no guide.
        ZmConfActivity next = Robolectric.buildActivity(ZmConfActivity.class).setup().get();
        host(next);
        assertFalse(waiting(next));
    }
}
