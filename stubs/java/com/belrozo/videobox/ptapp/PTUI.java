// Stand-in for the meeting SDK's main-process UI state: the GDPR and login-disclaimer confirmation flags.
package com.belrozo.videobox.ptapp;

public class PTUI {
    private static final PTUI INSTANCE = new PTUI();
    private boolean gdprConfirmed;
    private boolean loginDisclaimerConfirmed;

    public static PTUI getInstance() { return INSTANCE; }
    public void setGDPRConfirmed(boolean value) { gdprConfirmed = value; }
    public boolean isGDPRConfirmed() { return gdprConfirmed; }
    public void setLoginDisclaimerConfirmed(boolean value) { loginDisclaimerConfirmed = value; }
    public boolean isLoginDisclaimerConfirmed() { return loginDisclaimerConfirmed; }
    public void ClearGDPRConfirmFlag() { gdprConfirmed = false; }
    public void ClearLoginDisclaimerConfirmFlag() { loginDisclaimerConfirmed = false; }
}
