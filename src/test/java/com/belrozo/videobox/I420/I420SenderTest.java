/*
 * Checks that shouldEnableVideoAlphaMask needs two ZmVideoStatus flags at once: video being sent
 * and alpha-mask mode on.
 */
package com.belrozo.videobox.I420;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belrozo.videobox.I420.helper.I420SenderHelperDelegate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import us.zoom.proguard.I420StatusDataSource;
import us.zoom.proguard.ZmVideoStatus;

/** The alpha mask is sent only while my video is sent and the engine's alpha-mask mode is on. */
@RunWith(RobolectricTestRunner.class)
public class I420SenderTest {

    @After
    public void tearDown() {
        // Both flags are static, so they are reset for later tests.
        ZmVideoStatus.setSendingVideo(false);
        ZmVideoStatus.setAlphaMaskOn(false);
    }

    @Test
    public void alphaMaskFollowsTheEnginesVideoState() {
        I420SenderHelperDelegate helper = new I420SenderHelperDelegate(new I420StatusDataSource());
        ZmVideoStatus.setAlphaMaskOn(true);
        // Alpha mask on alone is not enough while video is not sent.
        assertFalse(helper.shouldEnableVideoAlphaMask()); // not sending video
        ZmVideoStatus.setSendingVideo(true);
        assertTrue(helper.shouldEnableVideoAlphaMask());
        ZmVideoStatus.setAlphaMaskOn(false);
        assertFalse(helper.shouldEnableVideoAlphaMask());
    }
}
