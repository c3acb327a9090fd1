// Stand-in for the meeting SDK's emoji-reaction module of a message list (no reactions here).
package us.zoom.proguard;

public class ReactionModule extends BaseMessageActionDispatcher {
}
