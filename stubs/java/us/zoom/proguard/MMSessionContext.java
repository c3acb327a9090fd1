// Stand-in for the meeting SDK's messenger instance (the context chat code reaches the engine through): its messenger
// engine stand-in and managers.
package us.zoom.proguard;

import us.zoom.zmsg.ptapp.mgr.MMPrivateStickerMgr;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;

public class MMSessionContext {
    private final ZoomMessenger zoomMessenger = new ZoomMessenger();
    private final MMPrivateStickerMgr privateStickerMgr = new MMPrivateStickerMgr();

    public ZoomMessenger getZoomMessenger() {
        return zoomMessenger;
    }

    public us.zoom.zmsg.ptapp.MessengerUIListenerMgr getMessengerUIListenerMgr() {
        return getZoomMessenger().getMessengerUIListenerMgr();
    }

    /** a chat deep link of this messenger */
    public boolean isDeepLink(String url) {
        return url != null && url.startsWith("https://chat.example/");
    }

    public MMPrivateStickerMgr getPrivateStickerMgr() {
        return privateStickerMgr;
    }

    // account policies the chat screens check
    private final java.util.Set<String> restrictedSessions = new java.util.HashSet<>();
    private final java.util.Set<String> subCmcGroups = new java.util.HashSet<>();
    private boolean restrictionExempt;
    private boolean emojiReactionEnabled = true;

    public void setRestrictedSession(String sessionId, boolean restricted) {
        if (restricted) restrictedSessions.add(sessionId); else restrictedSessions.remove(sessionId);
    }

    public boolean isRestrictedSession(String sessionId) {
        return restrictedSessions.contains(sessionId);
    }

    public void setRestrictionExempt(boolean exempt) {
        this.restrictionExempt = exempt;
    }

    public boolean isRestrictionExempt() {
        return restrictionExempt;
    }

    private boolean deepLinkEnabled = true;

    public boolean isDeepLinkEnabled() {
        return deepLinkEnabled;
    }

    public void setDeepLinkEnabled(boolean enabled) {
        this.deepLinkEnabled = enabled;
    }

    public void setEmojiReactionEnabled(boolean enabled) {
        this.emojiReactionEnabled = enabled;
    }

    public boolean isEmojiReactionEnabled() {
        return emojiReactionEnabled;
    }

    public void setSubCmcGroup(String sessionId, boolean sub) {
        if (sub) subCmcGroups.add(sessionId); else subCmcGroups.remove(sessionId);
    }

    public boolean isSubCmcGroup(String sessionId) {
        return subCmcGroups.contains(sessionId);
    }

    private final java.util.Set<String> authorizedTokens = new java.util.HashSet<>();

    public boolean needRebuildConnectionForFileDownloadOrUpload(String sessionId, String messageId, int fileIndex) {
        return false;
    }

    public void addAuthorizedToken(String token) {
        authorizedTokens.add(token);
    }

    public boolean isAuthorizedToken(String token) {
        return authorizedTokens.contains(token);
    }

    // the contact summaries, files, read receipts, thread sync and unsupported-message lookup of this messenger
    private final BuddyCache buddyCache = new BuddyCache(this);
    private final us.zoom.zmsg.ptapp.mgr.MMFileContentMgr fileContentMgr = new us.zoom.zmsg.ptapp.mgr.MMFileContentMgr();
    private final ReadReceiptHelper readReceiptHelper = new ReadReceiptHelper();
    private final ThreadSyncHelper threadSyncHelper = new ThreadSyncHelper();
    private final us.zoom.zmsg.ptapp.mgr.UnSupportMessageMgr unSupportMessageMgr = new us.zoom.zmsg.ptapp.mgr.UnSupportMessageMgr();

    public BuddyCache getBuddyCache() {
        return buddyCache;
    }

    public us.zoom.zmsg.ptapp.mgr.MMFileContentMgr getFileContentMgr() {
        return fileContentMgr;
    }

    public ReadReceiptHelper getReadReceiptHelper() {
        return readReceiptHelper;
    }

    public ThreadSyncHelper getThreadSyncHelper() {
        return threadSyncHelper;
    }

    public us.zoom.zmsg.ptapp.mgr.UnSupportMessageMgr getUnSupportMessageMgr() {
        return unSupportMessageMgr;
    }
}
