// Stand-in for the meeting SDK's UI element marker: what a deferred UI task runs against.
package us.zoom.proguard;

public interface IUIElement {
}
