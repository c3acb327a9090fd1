package us.zoom.zmsg.view.mm.thread;

import androidx.annotation.NonNull;

import us.zoom.proguard.MMSessionContext;

public abstract class ThreadsBaseModel {
    @NonNull
    private final ListenerNotifier notifier;
    @NonNull
    protected final MMSessionContext messenger;
    @NonNull
    protected final ThreadsModelState state;

    public ThreadsBaseModel(@NonNull MMSessionContext messenger,
            @NonNull ThreadsModelState state,
            @NonNull ListenerNotifier notifier) {
        this.messenger = messenger;
        this.state = state;
        this.notifier = notifier;
    }

    protected abstract void refresh();

    /**
     * notify the listeners whose flags match the given type
     */
    protected final void notifyListeners(int type) {
        notifier.dispatch(type);
    }

    /**
     * called when the owning model is resumed
     */
    protected void onActivate() {
        // Do nothing if the implementations not override this method
    }

    protected final ThreadsModelState.StateEditor getStateEditor() {
        return state.createEditor();
    }
}
