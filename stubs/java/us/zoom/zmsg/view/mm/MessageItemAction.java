// Stand-in for the meeting SDK's message-item actions (what a tap or long tap on a message asks for).
package us.zoom.zmsg.view.mm;

public enum MessageItemAction {
    MessageItemClick,
    MessageItemLongClick,
    MessageItemTemplateImageUrl,
    MessageItemClickLink,
    MessageItemClickMeetingNo,
    MessageItemClickDeepLink,
    MessageItemClickSingleElement,
    MessageItemClickAppShortcutsAction,
    MessageItemEditTemplateAction,
    MessageItemSelectTemplateAction,
    MessageItemTemplateJumpChannel,
    MessageItemShowContextMenu,
    MessageItemClickMoreOptions,
    MessageItemClickMeetingParticipants,
    MessageItemClickNo,
    MessageItemClickAvatar
}
