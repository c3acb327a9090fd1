// Stand-in for the meeting SDK's scene intent that sets or clears one extra scene state.
package us.zoom.proguard;

import us.zoom.switchscene.data.ExtralState;

public class ExtralStateIntent {
    public final ExtralState state;
    public final boolean isOn;

    public ExtralStateIntent(ExtralState state, boolean isOn) {
        this.state = state;
        this.isOn = isOn;
    }
}
