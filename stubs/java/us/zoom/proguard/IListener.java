// Stand-in for the meeting SDK's listener marker interface (the name the SIP event sinks use).
package us.zoom.proguard;

public interface IListener extends Listener {
}
