// Stand-in for the meeting SDK's in-meeting message types (those the participants list posts).
package com.belrozo.videobox.conference.model.message;

public enum ZmConfInnerMsgType {
    PROMOTE_OR_DOWNGRADE
}
