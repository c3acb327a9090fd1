// Stand-in for the meeting SDK's emoji parser: only its special emoji categories.
package com.belrozo.videobox.emoji;

public class EmojiParseHandler {
    public enum SpecialCategory {
        CustomEmoji
    }
}
