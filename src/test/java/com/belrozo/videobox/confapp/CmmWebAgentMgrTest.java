/*
 * Checks a gallery wallpaper download through the web agent. A wallpaper is registered on
 * conference instance 1 and a receiver is added to the global dispatcher. CmmWebAgentMgr gets its
 * event sink, and then starting a download for a known id stores the path in shared storage and
 * sends one string message.
 */
package com.belrozo.videobox.confapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belrozo.videobox.confapp.meeting.datahelper.ConfMultiInstStorageManager;
import com.belrozo.videobox.confapp.meeting.datahelper.ConfMultiInstStorageManagerForJava;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import us.zoom.proguard.ConfMessageDispatcher;
import us.zoom.proguard.ConfStringMessage;
import us.zoom.proguard.ZmConfInstMgr;

/**
 * A gallery wallpaper is downloaded through the web agent; the sink stores its path in the shared conference
 * storage and tells the meeting.
 */
@RunWith(RobolectricTestRunner.class)
public class CmmWebAgentMgrTest {

    @After
    public void tearDown() {
        // Both singletons keep state between tests, so they are cleared.
        ConfMultiInstStorageManager.Companion.instance().clear();
        ZmConfInstMgr.getInstance().reset();
    }

    @Test
    public void downloadedWallpaperBecomesTheGalleryWallpaper() {
        ZmConfInstMgr.getInstance().getConfInst(1).addGalleryPlusWallpaper("w1", "/data/wallpapers/w1.png");
        List<Object> messages = new ArrayList<>();
        ConfMessageDispatcher.Receiver receiver = messages::add;
        ConfMessageDispatcher.getInstance().addReceiver(receiver);
        // The finally block removes the receiver even when an assertion fails, so later tests do
        // not collect messages.
        try {
            CmmWebAgentMgr mgr = new CmmWebAgentMgr(1);
            // Installs the event sink before any download, so the result reaches storage and the
            // dispatcher.
            mgr.setEventSink();

            // An unknown id starts nothing, returns null and sends no message.
            assertFalse(mgr.startDownloadGalleryPlusWallpaper("nope"));
            assertNull(mgr.getGalleryPlusWallpaperById("nope"));
            assertTrue(messages.isEmpty());

            assertTrue(mgr.startDownloadGalleryPlusWallpaper("w1"));
            assertEquals("/data/wallpapers/w1.png", mgr.getGalleryPlusWallpaperById("w1").getPath());
            assertEquals("/data/wallpapers/w1.png",
                    ConfMultiInstStorageManagerForJava.getSharedStorage().getGalleryWallpaperPath());
            assertEquals(1, messages.size());
            // The one message carries the wallpaper id.
            assertEquals("w1", ((ConfStringMessage) messages.get(0)).getData());
            mgr.unInitialize();
        } finally {
            ConfMessageDispatcher.getInstance().removeReceiver(receiver);
        }
    }
}
