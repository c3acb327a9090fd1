// Stand-in for the meeting SDK's message translation manager: the translations made of a session's messages.
package us.zoom.zmsg.ptapp.mgr;

import java.util.HashMap;
import java.util.Map;

import com.belrozo.videobox.ptapp.IMProtos;

public class TranslationMgr {
    private final Map<String, IMProtos.TranslationInfo> translations = new HashMap<>();

    public void putTranslation(String sessionId, String messageId, String text) {
        translations.put(sessionId + "/" + messageId, new IMProtos.TranslationInfo(text));
    }

    public IMProtos.TranslationInfo getTranslation(String sessionId, String messageId) {
        return translations.get(sessionId + "/" + messageId);
    }
}
