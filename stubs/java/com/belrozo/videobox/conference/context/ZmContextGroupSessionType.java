// Stand-in for the meeting SDK's kinds of context-session groups an in-meeting screen can attach.
package com.belrozo.videobox.conference.context;

public enum ZmContextGroupSessionType {
    CONF_NORMAL,
    CONF_SHARE,
    CONF_CHAT
}
