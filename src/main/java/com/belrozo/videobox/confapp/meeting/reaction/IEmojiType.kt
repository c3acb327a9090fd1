package com.belrozo.videobox.confapp.meeting.reaction

/**
 * [DynamicEmojiHelper.isDynamicEmojiEnabled] control op status.
 * [DynamicEmojiHelper.shouldSendDynamicEmojis] define if we should send dynamic emojis
 */
internal sealed interface IEmojiType {
    object NormalEmoji : IEmojiType
    object DynamicEmoji : IEmojiType
}
