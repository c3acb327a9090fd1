// Stand-in for the meeting SDK's user-setting handle.
package com.belrozo.videobox.common.user;

public class PTUserSetting {
}
