// Stand-in for the meeting SDK's meeting-chat model listener: users joining, leaving and changing status in the chat.
package us.zoom.proguard;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

public interface MeetingChatModelListener {
    void onChatUserEvents(int userType, boolean isViewOnly, int action, List<Object> users);

    void onChatUserStatusChanged(int userStatusType, int userId, long duration, int reason);

    FragmentActivity getFragmentActivity();
}
