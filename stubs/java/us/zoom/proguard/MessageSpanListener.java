// Stand-in for the meeting SDK's listener of taps on the spans of a message text (meeting numbers, links, deep links).
package us.zoom.proguard;

public interface MessageSpanListener {
    void onClickMeetingNO(String meetingNO);

    void onClickZoomUrl(String url);

    void onClickInternalNavigateLink(String url);

    void onClickDeepLink(String url);
}
