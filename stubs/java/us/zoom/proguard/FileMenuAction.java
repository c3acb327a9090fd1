// Stand-in for the meeting SDK's file-menu module of a message list (no file actions here).
package us.zoom.proguard;

public class FileMenuAction extends BaseMessageActionDispatcher {
}
