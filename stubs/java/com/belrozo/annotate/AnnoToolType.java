// Stand-in for the meeting SDK's annotation tool kinds.
package com.belrozo.annotate;

public enum AnnoToolType {
    ANNO_TOOL_TYPE_NONE,
    ANNO_TOOL_TYPE_PEN,
    ANNO_TOOL_TYPE_HIGHLIGHTER,
    ANNO_TOOL_TYPE_ERASER,
    ANNO_TOOL_TYPE_TEXTBOX
}
