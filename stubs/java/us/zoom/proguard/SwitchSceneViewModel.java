// Stand-in for the meeting SDK's scene-switching view model of the meeting activity: holds the extra scene states
// (remote control in progress keeps the share scene) and whether the web whiteboard is loaded.
package us.zoom.proguard;

import androidx.lifecycle.ViewModel;

import java.util.EnumSet;
import java.util.Set;

import us.zoom.switchscene.data.ExtralState;

public class SwitchSceneViewModel extends ViewModel {
    private final Set<ExtralState> extralStates = EnumSet.noneOf(ExtralState.class);

    public void handleIntent(ExtralStateIntent intent) {
        if (intent.isOn) extralStates.add(intent.state);
        else extralStates.remove(intent.state);
    }

    public boolean isInRemoteControl() {
        return extralStates.contains(ExtralState.ShareExtralStateForRemoteControl);
    }

    private boolean webWbLoaded;

    public void setWebWbLoaded(boolean loaded) { webWbLoaded = loaded; }
    public boolean isWebWbLoaded() { return webWbLoaded; }
}
