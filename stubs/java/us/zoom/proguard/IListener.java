// Stand-in for the meeting SDK's listener marker type.
package us.zoom.proguard;

public interface IListener {
}
