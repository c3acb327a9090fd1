// Stand-in for the meeting SDK's master-conference user list (breakout rooms): the users of the main meeting.
package com.belrozo.videobox.conference.jni;

import com.belrozo.videobox.confapp.CmmUserList;

public class CmmMasterUserList extends CmmUserList {
}
