// Stand-in for the meeting SDK's annotation state: the current tool and the one in use when annotation ended.
package com.belrozo.annotate;

public class AnnoDataMgr {
    private AnnoToolType curToolType = AnnoToolType.ANNO_TOOL_TYPE_NONE;
    private AnnoToolType lastToolTypeWhenEnd = AnnoToolType.ANNO_TOOL_TYPE_NONE;

    public AnnoToolType getCurToolType() { return curToolType; }
    public void setCurToolType(AnnoToolType type) { curToolType = type; }
    public AnnoToolType getLastToolTypeWhenEnd() { return lastToolTypeWhenEnd; }
    public void setLastToolTypeWhenEnd(AnnoToolType type) { lastToolTypeWhenEnd = type; }
    public boolean isTextBox() { return curToolType == AnnoToolType.ANNO_TOOL_TYPE_TEXTBOX; }
}
