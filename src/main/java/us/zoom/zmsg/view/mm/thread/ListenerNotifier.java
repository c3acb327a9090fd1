/*
 * Delivers change events to a listener list by bit flag, calling only the listeners whose flags
 * share a bit with the dispatched flag.
 */
package us.zoom.zmsg.view.mm.thread;

import androidx.annotation.Nullable;

import java.util.List;

public final class ListenerNotifier {
    @Nullable
    private List<Listener> listeners;

    public interface Listener {
        void onChanged();
        int getFlags();
    }

    void setListeners(@Nullable List<Listener> listeners) {
        this.listeners = listeners;
    }

    void dispatch(int flag) {
        if (listeners == null) {
            return;
        }
        for (Listener listener : listeners) {
            // For example, flags 0b0110 with flag 0b0100 give 0b0100, so onChanged runs, while
            // flag 0b0001 gives zero and skips it.
            if ((listener.getFlags() & flag) > 0) {
                listener.onChanged();
            }
        }
    }
}
