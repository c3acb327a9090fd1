// Stand-in for the meeting SDK's meeting-chat module service: its chat-model listeners and the chat pages it opens.
package us.zoom.module.api.chat;

import androidx.fragment.app.Fragment;

import us.zoom.proguard.MeetingChatModelListener;

public interface INewMeetingChatHelper {
    void addMeetingChatModelListener(MeetingChatModelListener listener);

    void removeMeetingChatModelListener(MeetingChatModelListener listener);

    /** Opens a chat page of that kind (7: subgroup members) for the action (6: add members) on the group. */
    void showAsActivityNormal(Fragment from, int page, int action, String groupId);
}
