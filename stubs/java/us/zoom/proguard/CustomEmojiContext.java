// Stand-in for the meeting SDK's messenger instance as the sticker and message-list code names it.
package us.zoom.proguard;

public class CustomEmojiContext extends MMSessionContext {
}
