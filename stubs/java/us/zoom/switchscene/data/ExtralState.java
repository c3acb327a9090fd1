// Stand-in for the meeting SDK's extra scene states that keep the meeting on its current scene.
package us.zoom.switchscene.data;

public enum ExtralState {
    ShareExtralStateForRemoteControl
}
