// Stand-in for the meeting SDK's message translation manager: the translation of a session's message (none are made here).
package us.zoom.zmsg.ptapp.mgr;

import com.belrozo.videobox.ptapp.IMProtos;

public class TranslationMgr {
    public IMProtos.TranslationInfo getTranslation(String sessionId, String messageId) {
        return null;
    }
}
