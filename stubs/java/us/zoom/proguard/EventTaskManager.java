// Stand-in for the meeting SDK's deferred UI-task queue: runs a task against its fragment on the main thread.
package us.zoom.proguard;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

public class EventTaskManager {
    private final Fragment owner;

    public EventTaskManager(Fragment owner) {
        this.owner = owner;
    }

    /** runs the task on the main thread against the fragment, while it is added */
    public void push(String name, EventTask task) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (owner instanceof TaskOwner && owner.isAdded()) task.run((TaskOwner) owner);
        });
    }

    public void pushLater(String name, EventAction action) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (owner instanceof IUIElement && owner.isAdded()) action.run((IUIElement) owner);
        });
    }

    public void post(EventTask task) {
        push(null, task);
    }
}
