// Stand-in for the meeting SDK's chat-user item (a green-room user as the chat reports it).
package us.zoom.proguard;

public class ChatUserItem {
}
