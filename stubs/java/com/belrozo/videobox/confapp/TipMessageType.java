// Stand-in for the meeting SDK's in-meeting tip kinds (used as tip tags).
package com.belrozo.videobox.confapp;

public enum TipMessageType {
    TIP_RC_TAP_MESSAGE
}
