// Stand-in for the meeting SDK's thread loader: loads the threads of the model's session from the messenger engine
// stand-in's thread data provider (all at once, oldest first, each with its reply ids) and hands the result to its
// listener at once. Nothing is pending or loading afterwards.
package us.zoom.proguard;

import com.belrozo.videobox.ptapp.IMProtos;

import java.util.ArrayList;
import java.util.List;

import us.zoom.zmsg.ptapp.jnibean.ZoomMessage;
import us.zoom.zmsg.ptapp.trigger.ThreadDataProvider;

public class ThreadDataLoader {
    public interface OnThreadDataListener {
        void onThreadData(IMProtos.ThreadDataResult result);
    }

    /** what the loader knows of the results it gave: no anchors, no earlier pages, nothing pending */
    public static class State {
        public String getAnchorId(IMProtos.ThreadDataResult result) {
            return null;
        }

        public IMProtos.ThreadDataResult getPreviousResult(IMProtos.ThreadDataResult result) {
            return null;
        }

        public boolean isPending(int flag) {
            return false;
        }

        public void onResultConsumed(IMProtos.ThreadDataResult result) {
        }
    }

    private final MMSessionContext inst;
    private final IThreadsModel model;
    private final State state = new State();
    private OnThreadDataListener listener;

    public ThreadDataLoader(MMSessionContext inst, IThreadsModel model) {
        this.inst = inst;
        this.model = model;
    }

    public void setOnThreadDataListener(OnThreadDataListener listener) {
        this.listener = listener;
    }

    public State getState() {
        return state;
    }

    public boolean isLoading(int flag) {
        return false;
    }

    /** the whole session in one page (state 1: done, direction 1: from the newest back) */
    public void loadThreads(boolean isFirst, boolean forceLoading, String searchText, boolean isRepaired) {
        String sessionId = model.getSessionInfo().getSessionId();
        ThreadDataProvider provider = inst.getZoomMessenger().getThreadDataProvider();
        List<String> ids = new ArrayList<>();
        List<IMProtos.ThreadComments> comments = new ArrayList<>();
        for (ZoomMessage thread : provider.getThreads(sessionId)) {
            ids.add(thread.getMessageID());
            comments.add(new IMProtos.ThreadComments(provider.getCommentIds(sessionId, thread.getMessageID())));
        }
        if (listener != null) {
            listener.onThreadData(new IMProtos.ThreadDataResult(1L, 1, ids, comments, ""));
        }
    }
}
