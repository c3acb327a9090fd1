// Stand-in for the meeting SDK's scenes inside the meeting's main screen (which one a scene fragment shows).
package us.zoom.switchscene.ui.data;

public enum MainInsideScene {
    SpeakerScene,
    ShareScene
}
