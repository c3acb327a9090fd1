/*
 * Calls onDoExtraAfterAppInited with several launcher extras and checks what reaches the local
 * channel store of a ZoomMessenger held by MessengerHolder. Nothing is stored while the
 * messenger's notification jump optimization is off. After it is turned on, the extra with id "bad
 * id" stores nothing and neither does the one whose third field is "0", while a valid extra stores
 * a channel. tearDown clears the holder.
 */
package com.belrozo.videobox.provider.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.belrozo.videobox.ptapp.IMProtos;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import us.zoom.libtools.ZmBaseApplication;
import us.zoom.module.api.ILauncherService;
import us.zoom.proguard.MessengerHolder;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;

/**
 * The launcher provider, after the app starts from a chat notification, syncs the channel it names to the
 * messenger's local store (once, with the default name when the notification has none).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VideoBoxLauncherProviderTest {

    @After
    public void tearDown() {
        MessengerHolder.getInstance().setZoomMessenger(null);
    }

    @Test
    public void syncsTheLaunchedChannelToTheMessengerOnce() {
        ZmBaseApplication.setAppContext(RuntimeEnvironment.getApplication());
        ZoomMessenger messenger = new ZoomMessenger();
        MessengerHolder.getInstance().setZoomMessenger(messenger);
        VideoBoxLauncherProvider provider = new VideoBoxLauncherProvider();

        // First call with the optimization still off, so the channel is not stored.
        provider.onDoExtraAfterAppInited(new ILauncherService.LauncherExtra("class-10a", null, "8", null));
        assertNull(messenger.getLocalChannel("class-10a"));

        // Every call from here on runs with the optimization on.
        messenger.setMobileNotificationJumpOptimizationEnabled(true);
        provider.onDoExtraAfterAppInited(new ILauncherService.LauncherExtra("bad id", "Class 10 A", "8", null));
        assertNull(messenger.getLocalChannel("bad id"));

        provider.onDoExtraAfterAppInited(new ILauncherService.LauncherExtra("class-10a", null, "8", null));
        IMProtos.BasicGroupInfo info = messenger.getLocalChannel("class-10a");
        // No name was given, so the default name is used; the room flag is the third field read as
        // a number, "8" giving 8.
        assertEquals("Channel", info.getGroupName());
        assertEquals(8L, info.getRoomFlag());

        provider.onDoExtraAfterAppInited(new ILauncherService.LauncherExtra("class-10b", "Class 10 B", "0", null));
        // A name is present, but with "0" as the third field nothing is stored.
        assertNull(messenger.getLocalChannel("class-10b"));
    }
}
