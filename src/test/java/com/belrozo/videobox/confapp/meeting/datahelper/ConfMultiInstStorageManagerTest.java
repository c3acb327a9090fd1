package com.belrozo.videobox.confapp.meeting.datahelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import com.belrozo.videobox.confapp.meeting.datahelper.data.IConfInstanceType;
import com.belrozo.videobox.confapp.meeting.datahelper.data.IConfMultiInstStorage;
import com.belrozo.videobox.confapp.meeting.datahelper.data.IConfSharedStorage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import us.zoom.proguard.ZmConfInstMgr;

/** Each conference instance the meeting engine is in gets its own storage; the shared one is kept across them. */
@RunWith(RobolectricTestRunner.class)
public class ConfMultiInstStorageManagerTest {

    @After
    public void tearDown() {
        ConfMultiInstStorageManager.Companion.instance().clear();
        ZmConfInstMgr.getInstance().reset();
    }

    @Test
    public void storageFollowsTheEnginesInstanceAndSharedStorageIsKept() {
        ConfMultiInstStorageManager manager = ConfMultiInstStorageManager.Companion.instance();
        IConfMultiInstStorage main = manager.getMatchedStorage();
        assertSame(manager.getSpecificStorage(IConfInstanceType.DefaultType.INSTANCE), main);

        IConfSharedStorage shared = manager.getSharedStorage();

        // the engine moves into a new breakout room: the matched storage is that instance's, the LTT manager its own
        ZmConfInstMgr.getInstance().setMultiInstanceType(5);
        IConfMultiInstStorage bo = manager.getMatchedStorage();
        assertNotSame(main, bo);
        assertSame(manager.getSpecificStorage(IConfInstanceType.NewBoType.INSTANCE), bo);
        assertEquals(5, ConfInstanceHelperKt.getCurrentLTTMgr().getConfInstType());

        assertSame(shared, ConfMultiInstStorageManagerForJava.getSharedStorage());

        // back in the main session, the first storage again
        ZmConfInstMgr.getInstance().setMultiInstanceType(1);
        assertSame(main, manager.getMatchedStorage());
    }
}
