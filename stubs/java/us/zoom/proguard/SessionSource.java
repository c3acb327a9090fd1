// Stand-in for the meeting SDK's origin of an opened chat session (where the user opened it from).
package us.zoom.proguard;

public enum SessionSource {
    CHAT_LIST
}
