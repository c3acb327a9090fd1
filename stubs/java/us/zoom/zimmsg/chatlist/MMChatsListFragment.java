// Stand-in for the meeting SDK's chats list screen (only its class is named here).
package us.zoom.zimmsg.chatlist;

import androidx.fragment.app.Fragment;

public class MMChatsListFragment extends Fragment {
}
