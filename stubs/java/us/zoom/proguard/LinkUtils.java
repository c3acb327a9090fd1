// Stand-in for the meeting SDK's link handlers: a link to a chat the messenger holds is opened by the message navigator;
// meeting and app links are not handled here.
package us.zoom.proguard;

public final class LinkUtils {
    private LinkUtils() { }

    public static boolean handleMessengerLink(MMSessionContext inst, String link) {
        if (link == null) return false;
        String id = link.substring(link.lastIndexOf('/') + 1);
        if (inst.getZoomMessenger().getSessionById(id) == null) return false;
        IMNavContext.getInstance().getMessageNavigator().openChat(id);
        return true;
    }

    public static boolean handleMeetingLink(String link) { return false; }

    public static boolean handleAppLink(String link) { return false; }
}
