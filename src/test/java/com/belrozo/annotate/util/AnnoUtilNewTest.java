/*
 * Checks that the last annotation tool is saved from the shared AnnoDataMgr. Saving NONE keeps the
 * earlier tool, and clearing or having no saved tool gives the pen.
 */
package com.belrozo.annotate.util;

import static org.junit.Assert.assertEquals;

import com.belrozo.annotate.AnnoDataMgr;
import com.belrozo.annotate.AnnoToolType;
import com.belrozo.annotate.AnnoUtil;

import org.junit.After;
import org.junit.Test;

/** Annotation last tool: the tool in use is remembered for the next annotation; without one it is the pen. */
public class AnnoUtilNewTest {

    @After
    public void tearDown() {
        // Resets the global manager to null so later tests start with none.
        AnnoUtil.setAnnoDataMgr(null);
    }

    @Test
    public void remembersTheLastToolAndFallsBackToThePen() {
        // With no manager set and nothing saved, the pen is returned.
        assertEquals(AnnoToolType.ANNO_TOOL_TYPE_PEN, AnnoUtilNew.INSTANCE.getLastTool());

        AnnoDataMgr mgr = new AnnoDataMgr();
        AnnoUtil.setAnnoDataMgr(mgr);
        mgr.setCurToolType(AnnoToolType.ANNO_TOOL_TYPE_HIGHLIGHTER);
        AnnoUtilNew.INSTANCE.saveLastTool();
        assertEquals(AnnoToolType.ANNO_TOOL_TYPE_HIGHLIGHTER, AnnoUtilNew.INSTANCE.getLastTool());

        // Saving while the tool is NONE leaves the stored highlighter unchanged.
        mgr.setCurToolType(AnnoToolType.ANNO_TOOL_TYPE_NONE);
        AnnoUtilNew.INSTANCE.saveLastTool();
        assertEquals(AnnoToolType.ANNO_TOOL_TYPE_HIGHLIGHTER, AnnoUtilNew.INSTANCE.getLastTool());

        AnnoUtilNew.INSTANCE.clearLastTool();
        assertEquals(AnnoToolType.ANNO_TOOL_TYPE_PEN, AnnoUtilNew.INSTANCE.getLastTool());
    }
}
