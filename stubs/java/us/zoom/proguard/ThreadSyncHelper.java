// Stand-in for the meeting SDK's thread sync helper: fetches threads from the chat server (there is none here; all
// threads are in the local store).
package us.zoom.proguard;

public class ThreadSyncHelper {
    public void syncThread(String sessionId, String threadId, long serverTime) {
    }

    public void onScrolledToBottom(String sessionId) {
    }
}
