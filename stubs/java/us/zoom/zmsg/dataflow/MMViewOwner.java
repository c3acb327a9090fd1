// Stand-in for the meeting SDK's chat view owner (the screen a message handler is bound to).
package us.zoom.zmsg.dataflow;

public interface MMViewOwner {
}
