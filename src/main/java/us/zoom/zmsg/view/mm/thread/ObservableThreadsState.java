/*
 * Gives observers one long-lived state whose getters read through to whichever ThreadsModelState
 * is currently bound. It also owns the listener list that the bound notifier dispatches to. Before
 * the first bindState call, it reads from an empty, unsubscribed state. bindState swaps both the
 * source state and the notifier.
 */
package us.zoom.zmsg.view.mm.thread;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import us.zoom.zmsg.model.ZmBuddyMetaInfo;

public class ObservableThreadsState extends ThreadsModelState {
    @NonNull
    private ThreadsModelState state;
    private final List<ListenerNotifier.Listener> listeners = new ArrayList<>();
    @Nullable
    private ListenerNotifier listenerNotifier;

    public ObservableThreadsState() {
        super("", false);
        state = new ThreadsModelState("", false);
    }

    /**
     * The old notifier is cleared first so it stops calling these listeners. The new notifier
     * holds this same list object, so listeners added or removed later take effect without
     * rebinding.
     */
    public void bindState(@NonNull ThreadsModelState state, ListenerNotifier listenerNotifier) {
        this.state = state;
        if (this.listenerNotifier != null) {
            this.listenerNotifier.setListeners(null);
        }
        this.listenerNotifier = listenerNotifier;
        listenerNotifier.setListeners(listeners);
    }

    @Override
    @NonNull
    public String getTitle() {
        return this.state.getTitle();
    }

    @Override
    public boolean isPinned() {
        return this.state.isPinned();
    }

    @Override
    public boolean isActive() {
        return this.state.isActive();
    }

    @Override
    public boolean isSubscribed() {
        return this.state.isSubscribed();
    }

    @Nullable
    public ZmBuddyMetaInfo getBuddyMetaInfo() {
        // Each buddy helper returns null or false when no BuddyStatus has been set.
        return this.state.getBuddyStatus() != null ? this.state.getBuddyStatus().getMetaInfo() : null;
    }

    public boolean isOnline() {
        return this.state.getBuddyStatus() != null && this.state.getBuddyStatus().isOnline();
    }

    public boolean isExternal() {
        return this.state.getBuddyStatus() != null && this.state.getBuddyStatus().isExternal();
    }

    public boolean isBot() {
        return this.state.getBuddyStatus() != null && this.state.getBuddyStatus().isBot();
    }

    public void addListener(@NonNull ListenerNotifier.Listener listener) {
        // A listener that is already present is ignored, so adding it twice still gives one
        // onChanged call per matching dispatch.
        if (listeners.contains(listener)) return;
        listeners.add(listener);
    }

    public void removeListener(@Nullable ListenerNotifier.Listener listener) {
        listeners.remove(listener);
    }

    @Override
    @Nullable
    public BuddyStatus getBuddyStatus() {
        return this.state.getBuddyStatus();
    }
}
