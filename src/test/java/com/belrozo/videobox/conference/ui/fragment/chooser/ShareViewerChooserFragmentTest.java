/*
 * Sets the share source on the ShareSourceManager singleton, hosts the chooser fragment in a
 * conference activity, and after each posted UI command checks which child fragment sits in the
 * chooser's container. The test changes the source first and then posts SHARE_SOURCE_CHANGE, so
 * the chooser sees the new source when it reacts. The whiteboard choice is read and cleared
 * through the communicate view model obtained from the activity. tearDown resets both singletons,
 * since they outlive a test.
 */
package com.belrozo.videobox.conference.ui.fragment.chooser;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.ui.ZmConfActivity;
import com.belrozo.videobox.conference.ui.fragment.chooser.viewmodel.ShareViewerChooserCommunicateViewModel;
import com.belrozo.videobox.conference.ui.fragment.presentmode.fragment.PresentModeFragment;
import com.belrozo.videobox.webwb.view.WhiteboardFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import us.zoom.proguard.AddOrRemoveConfLiveDataImpl;
import us.zoom.proguard.NormalShareFragment;
import us.zoom.proguard.ShareSourceManager;
import us.zoom.videomeetings.R;

/**
 * The share viewer chooser shows the viewer that fits the engine's selected share source, and switches when the
 * engine reports a new source or a cloud document, and back when the whiteboard is hidden.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareViewerChooserFragmentTest {

    @After
    public void tearDown() {
        ShareSourceManager.getInstance().reset();
        AddOrRemoveConfLiveDataImpl.reset();
    }

    /**
     * Fragment transactions and live-data deliveries run on the main looper, so it is drained
     * before the container is searched; otherwise the previous child could still be found.
     */
    private static Fragment shown(ShareViewerChooserFragment chooser) {
        shadowOf(Looper.getMainLooper()).idle();
        return chooser.getChildFragmentManager().findFragmentById(R.id.chosenViewContainer);
    }

    @Test
    public void chooserFollowsTheSelectedShareSource() {
        // Selected before the activity is built, so the chooser's first pick already sees a
        // content share.
        ShareSourceManager.getInstance().select(false, 5L, ShareSourceManager.SOURCE_TYPE_CONTENT);
        ZmConfActivity activity = Robolectric.buildActivity(ZmConfActivity.class).setup().get();
        ShareViewerChooserFragment chooser = ShareViewerChooserFragment.Companion.newInstance();
        // commitNow attaches the chooser at once, so its child fragment manager exists when shown
        // runs.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, chooser).commitNow();
        assertTrue(shown(chooser) instanceof NormalShareFragment);

        // the sharer starts a new-style share
        ShareSourceManager.getInstance().select(false, 5L, ShareSourceManager.SOURCE_TYPE_NEW_SHARE);
        AddOrRemoveConfLiveDataImpl.post(ZmConfUICmdType.SHARE_SOURCE_CHANGE, null);
        assertTrue(shown(chooser) instanceof PresentModeFragment);

        // a cloud document opens: the whiteboard viewer
        AddOrRemoveConfLiveDataImpl.post(ZmConfUICmdType.CLOUD_DOCUMENT_UI_CHANGED, null);
        assertTrue(shown(chooser) instanceof WhiteboardFragment);
        // Read from the activity after the cloud-document command, at which point it reports the
        // whiteboard as chosen.
        ShareViewerChooserCommunicateViewModel communicate = ShareViewerChooserCommunicateViewModel.Companion.fromActivity(activity);
        assertTrue(communicate.isWhiteboardShareSourceChosen());

        // hiding the whiteboard goes back to the normal share viewer
        communicate.chooseWhiteboardShareSource();
        assertTrue(shown(chooser) instanceof NormalShareFragment);
        assertFalse(communicate.isWhiteboardShareSourceChosen());
    }
}
