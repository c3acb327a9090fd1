// Stand-in for the meeting SDK's thread-list info model: the status of the messenger's contact whose name is the
// list's title (online, external, bot).
package us.zoom.proguard;

import us.zoom.zmsg.model.ZmBuddyMetaInfo;
import us.zoom.zmsg.ptapp.jnibean.ZoomBuddy;
import us.zoom.zmsg.view.mm.thread.ListenerNotifier;
import us.zoom.zmsg.view.mm.thread.ThreadsBaseModel;
import us.zoom.zmsg.view.mm.thread.ThreadsModelState;

public class ThreadsInfoModel extends ThreadsBaseModel {
    public static final int FLAG = 4;

    public ThreadsInfoModel(MMSessionContext messenger, ThreadsModelState state, ListenerNotifier notifier) {
        super(messenger, state, notifier);
    }

    @Override
    protected void refresh() {
        for (ZoomBuddy buddy : messenger.getZoomMessenger().getAllBuddies()) {
            if (StringUtils.isSameString(buddy.getScreenName(), state.getTitle())) {
                getStateEditor().setBuddyStatus(new ThreadsModelState.BuddyStatus(buddy.isOnline(),
                        buddy.isExternalContact(), buddy.isRobot(), ZmBuddyMetaInfo.fromZoomBuddy(buddy, messenger)));
                notifyListeners(FLAG);
                return;
            }
        }
    }
}
