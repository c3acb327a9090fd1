// Stand-in for the meeting SDK's link movement method: the platform's.
package us.zoom.proguard;

import android.text.method.LinkMovementMethod;

public class TextLinkMovementMethod extends LinkMovementMethod {
    private static TextLinkMovementMethod instance;

    public static TextLinkMovementMethod getInstance() {
        if (instance == null) instance = new TextLinkMovementMethod();
        return instance;
    }
}
