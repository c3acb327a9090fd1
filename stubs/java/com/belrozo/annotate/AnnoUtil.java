// Stand-in for the meeting SDK's annotation access: the annotation state, when an annotation session exists.
package com.belrozo.annotate;

public class AnnoUtil {
    private static AnnoDataMgr dataMgr;

    public static AnnoDataMgr getAnnoDataMgr() { return dataMgr; }
    public static void setAnnoDataMgr(AnnoDataMgr mgr) { dataMgr = mgr; }

    public static void resetTool() {
        if (dataMgr != null) dataMgr.setCurToolType(AnnoToolType.ANNO_TOOL_TYPE_NONE);
    }
}
