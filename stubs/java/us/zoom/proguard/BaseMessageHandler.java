// Stand-in for the meeting SDK's base message handler: bound to a host fragment, it reaches the messenger and
// navigation through its host and refreshes message rows through the listener the screen sets.
package us.zoom.proguard;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.zmsg.dataflow.MMViewOwner;
import us.zoom.zmsg.ptapp.jnibean.ZoomMessage;
import us.zoom.zmsg.view.mm.MessageItem;

public class BaseMessageHandler {
    protected final MessageHandlerHost host;
    protected Fragment hostFragment;
    private RefreshListener refreshListener;

    public BaseMessageHandler(MessageHandlerHost host) {
        this.host = host;
    }

    public void bind(Fragment fragment, MMViewOwner viewOwner) {
        hostFragment = fragment;
        bindLifecycle(fragment, viewOwner);
    }

    protected void bindLifecycle(Fragment fragment, MMViewOwner viewOwner) {
    }

    public void setRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    public MMSessionContext getMessengerInst() {
        return host.getMessengerInst();
    }

    public NavContext getNavContext() {
        return host.getNavContext();
    }

    public ZMActivity getZmActivity() {
        FragmentActivity a = hostFragment == null ? null : hostFragment.getActivity();
        return a instanceof ZMActivity ? (ZMActivity) a : null;
    }

    public FragmentManager getHostFragmentManager() {
        return hostFragment == null || !hostFragment.isAdded() ? null : hostFragment.getParentFragmentManager();
    }

    protected void refreshItem(MessageItem item) {
        if (refreshListener != null) refreshListener.onRefresh(item, null);
    }

    protected void notifyMessageUpdate(ZoomMessage message) {
        if (refreshListener != null) refreshListener.onRefresh(null, message);
    }

    public interface RefreshListener {
        void onRefresh(MessageItem item, ZoomMessage message);
    }
}
