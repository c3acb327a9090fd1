package com.belrozo.videobox.confapp.meeting.reaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.conference.multiinst.video.ZmVideoMultiInstHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import us.zoom.proguard.ZmConfInstMgr;

/**
 * J33: with the dynamic emoji type chosen, a reaction is drawn into a 192x192 frame and handed to the current
 * conference instance's video session; with the normal type nothing is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicEmojiHelperTest {

    @After
    public void tearDown() {
        DynamicEmojiHelper.INSTANCE.switchCurrentEmojiType(IEmojiType.NormalEmoji.INSTANCE);
        ZmConfInstMgr.getInstance().reset();
    }

    @Test
    public void dynamicReactionIsSentAsA192Frame() {
        Bitmap red = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ZmEmojiReactionMgr.getInstance().getEmojiDrawableCtrl().putNormalVideoReactionDrawable(1, 0,
                new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), red));
        VideoSessionMgr session = ZmVideoMultiInstHelper.getVideoSessionMgr(1);

        assertFalse(DynamicEmojiHelper.INSTANCE.isDynamicEmojiEnabled()); // the feature switch is off
        DynamicEmojiHelper.INSTANCE.sendDynamicEmoji(1, 0);
        assertTrue(session.getSentDynamicEmojis().isEmpty()); // normal emoji type: nothing sent

        DynamicEmojiHelper.INSTANCE.switchCurrentEmojiType(IEmojiType.DynamicEmoji.INSTANCE);
        assertTrue(DynamicEmojiHelper.INSTANCE.getShouldSendDynamicEmojis());
        DynamicEmojiHelper.INSTANCE.sendDynamicEmoji(1, 0);
        DynamicEmojiHelper.INSTANCE.sendDynamicEmoji(7, 0); // no drawable for it
        assertEquals(1, session.getSentDynamicEmojis().size());
        Bitmap sent = session.getSentDynamicEmojis().get(0);
        assertEquals(192, sent.getWidth());
        assertEquals(192, sent.getHeight());
        assertEquals(Color.RED, sent.getPixel(96, 96));
    }
}
