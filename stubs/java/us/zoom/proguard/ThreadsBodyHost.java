// Stand-in for the meeting SDK's host of a session's thread list: the threads screen (its fragment, lifecycle and chat
// context), the list view a thread presenter draws into, and the screen's callbacks (a loaded page of threads, a
// switched session).
package us.zoom.proguard;

import androidx.lifecycle.Lifecycle;

import com.belrozo.videobox.ptapp.IMProtos;

import us.zoom.uicommon.widget.recyclerview.ZMRecyclerView;
import us.zoom.zimmsg.chats.IMThreadsFragment;

public abstract class ThreadsBodyHost {
    public interface OnUnSupportEmojiListener {
        void onUnSupportEmojiReceived(String senderJid);
    }

    private final IMThreadsFragment fragment;
    private final ZMRecyclerView recyclerView;

    public ThreadsBodyHost(IMThreadsFragment fragment, ZMRecyclerView recyclerView) {
        this.fragment = fragment;
        this.recyclerView = recyclerView;
    }

    public IMThreadsFragment getFragment() {
        return fragment;
    }

    public MessengerContextProvider getChatContext() {
        return fragment;
    }

    public ZMRecyclerView getRecyclerView() {
        return recyclerView;
    }

    public Lifecycle getLifecycle() {
        return fragment.getLifecycle();
    }

    public boolean isActive() {
        return fragment.isResumed();
    }

    public OnUnSupportEmojiListener getEmojiListener() {
        return null;
    }

    public abstract void onThreadDataResult(IMProtos.ThreadDataResult result);

    public abstract void onSessionChanged();
}
