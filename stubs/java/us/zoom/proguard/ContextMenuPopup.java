// Stand-in for the meeting SDK's context menu as the builder makes it.
package us.zoom.proguard;

public class ContextMenuPopup extends ContextMenuDialog {
}
