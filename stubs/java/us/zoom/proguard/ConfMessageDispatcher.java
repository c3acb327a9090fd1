// Stand-in for the meeting SDK's conference message bus: hands each message to the registered receivers.
package us.zoom.proguard;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConfMessageDispatcher {
    public interface Receiver {
        void onMessage(Object message);
    }

    private static final ConfMessageDispatcher instance = new ConfMessageDispatcher();
    private final List<Receiver> receivers = new CopyOnWriteArrayList<>();

    public static ConfMessageDispatcher getInstance() {
        return instance;
    }

    public void addReceiver(Receiver receiver) {
        receivers.add(receiver);
    }

    public void removeReceiver(Receiver receiver) {
        receivers.remove(receiver);
    }

    public void dispatch(Object message) {
        for (Receiver r : receivers) r.onMessage(message);
    }
}
