// Stand-in for the meeting SDK's chat view owner (the screen a message handler is bound to): its view's lifecycle
// owner and an optional parent owner.
package us.zoom.zmsg.dataflow;

import androidx.lifecycle.LifecycleOwner;

public class MMViewOwner {
    private final LifecycleOwner lifecycleOwner;
    private final Object parent;

    public MMViewOwner(LifecycleOwner lifecycleOwner, Object parent) {
        this.lifecycleOwner = lifecycleOwner;
        this.parent = parent;
    }

}
