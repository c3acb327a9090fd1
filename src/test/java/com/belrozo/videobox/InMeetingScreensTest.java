/*
 * Builds three screens under Robolectric against global state: the Mainboard singleton, the module
 * service locator and the context session manager. A simple in-meeting activity finishes on a
 * mainboard that is not ready, and otherwise tracks a session through its lifecycle. The
 * market-notice activity needs a registered main service before it shows its dialog. The
 * try-to-fix page opens the WebView app details and finishes.
 */
package com.belrozo.videobox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.belrozo.videobox.conference.context.ZmContextGroupSessionType;
import com.belrozo.videobox.dialog.ZmTryToFixFragment;
import com.belrozo.videobox.fragment.marketnotice.MarketNoticeMgr;
import com.belrozo.videobox.mainboard.Mainboard;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import us.zoom.module.api.IMainService;
import us.zoom.proguard.ContextSessionManager;
import us.zoom.proguard.MarketNoticeDialog;
import us.zoom.proguard.ModuleServiceLocator;
import us.zoom.videomeetings.R;

/**
 * The simple in-meeting screen runs only on a ready mainboard and attaches the context session its intent names;
 * the market-notice screen shows the notice the way its display type says; the try-to-fix page shows its advice and
 * opens the system WebView's app info.
 */
@RunWith(RobolectricTestRunner.class)
public class InMeetingScreensTest {

    @After
    public void tearDown() {
        // Clears the static mainboard and the main service so other tests see neither.
        Mainboard.setMainboard(null);
        ModuleServiceLocator.getInstance().register(IMainService.class, null);
    }

    /**
     * Counts as ready only with both the initialized flag and the SDK conference-app flag set, and
     * installs it globally.
     */
    private static Mainboard readyMainboard() {
        Mainboard mainboard = new Mainboard();
        mainboard.setInitialized(true);
        mainboard.getSdkMainBoard().setSDKConfAppCreated(true);
        Mainboard.setMainboard(mainboard);
        return mainboard;
    }

    @Test
    public void inMeetingScreenNeedsTheMainboardAndAttachesItsSession() {
        // The session type extra is 1, and the fragment is the try-to-fix page, whose title is
        // checked below.
        Intent intent = new Intent().putExtra("context_session_type", 1)
                .putExtra(SimpleActivity.ARG_FRAGMENT, ZmTryToFixFragment.class.getName());
        Mainboard notReady = new Mainboard();
        Mainboard.setMainboard(notReady);
        SimpleInMeetingActivity closed = Robolectric.buildActivity(SimpleInMeetingActivity.class, intent).create().get();
        // On a mainboard that is not ready, create alone finishes the activity.
        assertTrue(closed.isFinishing());

        readyMainboard();
        ActivityController<SimpleInMeetingActivity> controller =
                Robolectric.buildActivity(SimpleInMeetingActivity.class, intent).setup();
        SimpleInMeetingActivity activity = controller.get();
        assertFalse(activity.isFinishing());
        ContextSessionManager.Session session = ContextSessionManager.getInstance().getSession(activity);
        assertEquals(ZmContextGroupSessionType.CONF_SHARE, session.type);
        // After setup the session is of type CONF_SHARE in the resumed state. Destroying the
        // activity removes it.
        assertEquals("resumed", session.state);
        assertEquals(activity.getString(R.string.zm_try_to_fix_title),
                ((TextView) activity.findViewById(R.id.fix_title)).getText().toString());
        controller.pause().stop().destroy();
        assertNull(ContextSessionManager.getInstance().getSession(activity));
    }

    @Test
    public void marketNoticeShowsAsItsDisplayTypeSays() {
        Bundle notice = new Bundle();
        notice.putString("display_type", MarketNoticeMgr.DisplayType.SHOW_TYPE_DIALOG.getStrValue());
        notice.putString(MarketNoticeMgr.ARG_TITLE, "New whiteboard templates");
        notice.putString(MarketNoticeMgr.ARG_CONTENT, "Try the lesson-plan templates.");
        Intent intent = new Intent().putExtras(notice);

        ActivityController<ZMMarketCommonActivity> closed = Robolectric.buildActivity(ZMMarketCommonActivity.class, intent).setup();
        // No main service is registered yet, so the activity finishes at once.
        assertTrue(closed.get().isFinishing()); // no main service yet
        closed.pause().stop().destroy();

        Mainboard mainboard = readyMainboard();
        // Reports the ready mainboard as initialized. joinByURL is a required override that only
        // returns false.
        ModuleServiceLocator.getInstance().register(IMainService.class, new IMainService() {
            @Override
            public boolean isMainBoardInitialized() {
                return mainboard.isInitialized();
            }

            @Override
            public boolean joinByURL(android.content.Context context, String url, boolean fromChat) {
                return false;
            }
        });
        ActivityController<ZMMarketCommonActivity> controller = Robolectric.buildActivity(ZMMarketCommonActivity.class, intent).setup();
        ZMMarketCommonActivity activity = controller.get();
        // Runs posted work so the notice dialog fragment is added before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment shown = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(MarketNoticeDialog.class.getName());
        Dialog dialog = shown.getDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Try the lesson-plan templates.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        controller.pause().stop().destroy();
    }

    @Test
    public void tryToFixOpensTheWebViewAppInfo() {
        Intent intent = new Intent().putExtra(SimpleActivity.ARG_FRAGMENT, ZmTryToFixFragment.class.getName());
        ActivityController<SimpleActivity> controller = Robolectric.buildActivity(SimpleActivity.class, intent).setup();
        SimpleActivity activity = controller.get();
        activity.findViewById(R.id.fix_quick_goto).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // The quick-goto button opens the system app-details settings for the WebView package,
        // then finishes the page.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", opened.getAction());
        assertEquals("package:com.google.android.webview", opened.getDataString());
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
    }
}
