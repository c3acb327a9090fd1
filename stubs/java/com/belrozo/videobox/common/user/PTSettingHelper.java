// Stand-in for the meeting SDK's setting helper: masking of sensitive text when the account turns it on.
package com.belrozo.videobox.common.user;

public class PTSettingHelper {
    private boolean maskSensitiveInfoEnabled;

    public boolean isMaskSensitiveInfoEnabled() { return maskSensitiveInfoEnabled; }
    public void setMaskSensitiveInfoEnabled(boolean value) { maskSensitiveInfoEnabled = value; }

    /** Keeps the first character and anything from '@' on; the rest becomes '*'. */
    public String maskSensitiveInfo(String value) {
        if (value == null || value.length() < 2) return value;
        int at = value.indexOf('@');
        int end = at > 0 ? at : value.length();
        StringBuilder sb = new StringBuilder().append(value.charAt(0));
        for (int i = 1; i < end; i++) sb.append('*');
        return sb.append(value.substring(end)).toString();
    }
}
