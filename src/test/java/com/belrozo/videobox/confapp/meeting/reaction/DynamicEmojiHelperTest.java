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
 * With the dynamic emoji type chosen, a reaction is drawn into a 192x192 frame and handed to the current
 * conference instance's video session; with the normal type nothing is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicEmojiHelperTest {

    @After
    public void tearDown() {
        DynamicEmojiHelper.INSTANCE.switchCurrentEmojiType(IEmojiType.NormalEmoji.INSTANCE);
        ZmConfInstMgr.getInstance().reset();
    }

    /** Gives reaction type {@code type} a square picture of one colour, as the reaction manager loads it. */
    private static Bitmap putReaction(int type, int size, int color) {
        Bitmap picture = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        picture.eraseColor(color);
        ZmEmojiReactionMgr.getInstance().getEmojiDrawableCtrl().putNormalVideoReactionDrawable(type, 0,
                new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), picture));
        return picture;
    }

    @Test
    public void dynamicReactionIsSentAsA192Frame() {
        putReaction(1, 64, Color.RED);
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

    @Test
    public void aReactionDrawnAtFullSizeCanBeSentAgain() {
        Bitmap blue = putReaction(2, 192, Color.BLUE);
        VideoSessionMgr session = ZmVideoMultiInstHelper.getVideoSessionMgr(1);
        DynamicEmojiHelper.INSTANCE.switchCurrentEmojiType(IEmojiType.DynamicEmoji.INSTANCE);

        DynamicEmojiHelper.INSTANCE.sendDynamicEmoji(2, 0);
        DynamicEmojiHelper.INSTANCE.sendDynamicEmoji(2, 0);
        assertFalse(blue.isRecycled()); // the reaction's own picture stays usable
        assertEquals(2, session.getSentDynamicEmojis().size());
        assertEquals(Color.BLUE, session.getSentDynamicEmojis().get(1).getPixel(96, 96));
    }
}
