// Stand-in for the meeting SDK's messenger engine: holds the signed-in user, contacts, groups, chat sessions with their messages, the starred messages and the channels synced to the local store, which the chat screens read and change. No chat server is reached.
package us.zoom.zmsg.ptapp.trigger;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import us.zoom.zmsg.ptapp.jnibean.ZoomBuddy;
import us.zoom.zmsg.ptapp.jnibean.ZoomChatSession;
import us.zoom.zmsg.ptapp.jnibean.ZoomGroup;
import us.zoom.zmsg.ptapp.jnibean.ZoomMessage;

public class ZoomMessenger {
    private ZoomBuddy myself;
    private final Map<String, ZoomBuddy> buddies = new LinkedHashMap<>();
    private final Map<String, ZoomGroup> groups = new LinkedHashMap<>();
    private final Map<String, ZoomChatSession> sessions = new LinkedHashMap<>();
    private boolean customEmojiEnable = true;

    public ZoomBuddy getMyself() {
        return myself;
    }

    public void setMyself(ZoomBuddy myself) {
        this.myself = myself;
        if (myself != null) buddies.put(myself.getJid(), myself);
    }

    public void addBuddy(ZoomBuddy buddy) {
        buddies.put(buddy.getJid(), buddy);
    }

    public ZoomBuddy getBuddyWithJID(String jid) {
        return jid == null ? null : buddies.get(jid);
    }

    public List<ZoomBuddy> getAllBuddies() {
        return new ArrayList<>(buddies.values());
    }

    public void addGroup(ZoomGroup group) {
        groups.put(group.getGroupID(), group);
    }

    public ZoomGroup getGroupById(String groupId) {
        return groupId == null ? null : groups.get(groupId);
    }

    /** the session of a group (made when first asked for) or of a contact */
    public ZoomChatSession getSessionById(String sessionId) {
        if (sessionId == null) return null;
        ZoomChatSession session = sessions.get(sessionId);
        if (session != null) return session;
        if (groups.containsKey(sessionId)) {
            session = new ZoomChatSession(sessionId, groups.get(sessionId));
        } else if (buddies.containsKey(sessionId)) {
            session = new ZoomChatSession(sessionId, buddies.get(sessionId));
        } else {
            return null;
        }
        sessions.put(sessionId, session);
        return session;
    }

    public List<ZoomChatSession> getAllSessions() {
        return new ArrayList<>(sessions.values());
    }

    public boolean isStarMessage(String sessionId, long serverSideTime) {
        List<String> starred = getAllStarredMessages(sessionId);
        return starred != null && starred.contains(String.valueOf(serverSideTime));
    }

    public List<String> getAllStarredMessages(String sessionId) {
        ZoomChatSession session = getSessionById(sessionId);
        if (session == null) return null;
        List<String> ids = new ArrayList<>();
        for (ZoomMessage m : session.getMessages()) {
            if (m.isStarred()) ids.add(String.valueOf(m.getServerSideTime()));
        }
        return ids;
    }

    public boolean isCustomEmojiEnable() {
        return customEmojiEnable;
    }

    public void setCustomEmojiEnable(boolean customEmojiEnable) {
        this.customEmojiEnable = customEmojiEnable;
    }

    private boolean selectedChatEmojiEnabled;
    private boolean quoteReplyPatternEnabled = true;

    public boolean isSelectedChatEmojiEnabled() {
        return selectedChatEmojiEnabled;
    }

    public void setSelectedChatEmojiEnabled(boolean enabled) {
        this.selectedChatEmojiEnabled = enabled;
    }

    public boolean isQuoteReplyPatternEnabled() {
        return quoteReplyPatternEnabled;
    }

    public void setQuoteReplyPatternEnabled(boolean enabled) {
        this.quoteReplyPatternEnabled = enabled;
    }

    private int sentCount;

    /** sends a message to its session (delivered at once here: no pending id) */
    public String sendMessage(us.zoom.proguard.SendMessageParams params, boolean addToSession) {
        ZoomChatSession session = getSessionById(params.getSessionId());
        if (session == null) return null;
        String sender = myself == null ? null : myself.getJid();
        ZoomMessage message = new ZoomMessage("msg-" + (++sentCount) + "-" + System.nanoTime(), sender,
                params.getText(), System.currentTimeMillis());
        message.setMessageType(params.getMessageType());
        message.setE2EMessage(params.isE2E());
        session.addMessage(message);
        for (us.zoom.zmsg.ptapp.SimpleZoomMessengerUIListener l : listenerMgr.getListeners()) {
            l.onIndicateMessageReceived(session.getSessionId(), null, message.getMessageXMPPGuid());
        }
        return null;
    }

    private final us.zoom.zmsg.ptapp.MessengerUIListenerMgr listenerMgr = new us.zoom.zmsg.ptapp.MessengerUIListenerMgr();

    /** the screens listening to this messenger's events */
    public us.zoom.zmsg.ptapp.MessengerUIListenerMgr getMessengerUIListenerMgr() {
        return listenerMgr;
    }

    /** a link outside the school's hosts, in a chat with an external contact, is suspicious */
    public boolean isSuspiciousWhenOpenLink(String link, String sessionId) {
        ZoomBuddy buddy = getBuddyWithJID(sessionId);
        return link != null && buddy != null && buddy.isExternalContact() && !link.contains(".example");
    }

    // channel invitations this user sent that are still pending (channel id -> invitations)
    private final Map<String, List<com.belrozo.videobox.ptapp.IMProtos.SentInvitation>> sentInvitations =
            new LinkedHashMap<>();
    private final java.util.Set<String> chatBlocked = new java.util.HashSet<>();

    public void addSentInvitation(com.belrozo.videobox.ptapp.IMProtos.SentInvitation invitation) {
        sentInvitations.computeIfAbsent(invitation.getChannelId(), k -> new ArrayList<>()).add(invitation);
    }

    public com.belrozo.videobox.ptapp.IMProtos.SentInvitationList getSentInvitations() {
        List<com.belrozo.videobox.ptapp.IMProtos.SentInvitation> all = new ArrayList<>();
        for (List<com.belrozo.videobox.ptapp.IMProtos.SentInvitation> l : sentInvitations.values()) all.addAll(l);
        return new com.belrozo.videobox.ptapp.IMProtos.SentInvitationList(all);
    }

    /** withdraws the pending invitations of these users to the channel; false when there is none */
    public boolean removePendingContactsFromGroup(String channelId, List<String> jidsOrEmails) {
        List<com.belrozo.videobox.ptapp.IMProtos.SentInvitation> l = sentInvitations.get(channelId);
        if (l == null) return false;
        return l.removeIf(i -> jidsOrEmails.contains(i.getUserJidOrEmail()));
    }

    public boolean isCanChat(String jid) {
        return jid != null && buddies.containsKey(jid) && !chatBlocked.contains(jid);
    }

    public void setCanChat(String jid, boolean canChat) {
        if (canChat) chatBlocked.remove(jid); else chatBlocked.add(jid);
    }

    private int contactLinkVersion = 1;

    /** the signed-in user's contact invite link (a new one after each reset) */
    public String getMyContactLink() {
        if (myself == null) return null;
        return "https://chat.example/invite/" + myself.getJid() + "/" + contactLinkVersion;
    }

    public String resetMyContactLink() {
        contactLinkVersion++;
        return getMyContactLink();
    }

    public ZoomChatSession findSessionById(String sessionId) {
        return getSessionById(sessionId);
    }

    // the notification-jump flag and the channels synced to the local store (group id -> info)
    private boolean notificationJumpOptimizationEnabled;
    private final Map<String, com.belrozo.videobox.ptapp.IMProtos.BasicGroupInfo> localChannels = new LinkedHashMap<>();

    public boolean isMobileNotificationJumpOptimizationEnabled() {
        return notificationJumpOptimizationEnabled;
    }

    public void setMobileNotificationJumpOptimizationEnabled(boolean value) {
        notificationJumpOptimizationEnabled = value;
    }

    public void syncChannelInfoToLocalQuickly(com.belrozo.videobox.ptapp.IMProtos.BasicGroupInfo info) {
        localChannels.put(info.getGroupId(), info);
    }

    public com.belrozo.videobox.ptapp.IMProtos.BasicGroupInfo getLocalChannel(String groupId) {
        return localChannels.get(groupId);
    }

    // external contact requests: received ones waiting for an answer, and the e-mails this user sent requests to
    private final Map<String, ZoomBuddy> externalRequests = new LinkedHashMap<>();
    private final List<String> sentExternalRequests = new ArrayList<>();

    public void addExternalRequest(ZoomBuddy from) {
        externalRequests.put(from.getJid(), from);
    }

    public List<ZoomBuddy> getExternalRequests() {
        return new ArrayList<>(externalRequests.values());
    }

    /** the requester becomes an external contact; false when there is no such request */
    public boolean acceptExternalRequest(String jid) {
        ZoomBuddy from = externalRequests.remove(jid);
        if (from == null) return false;
        from.setExternalContact(true);
        addBuddy(from);
        return true;
    }

    public void addSentExternalRequest(String email) {
        sentExternalRequests.add(email);
    }

    public List<String> getSentExternalRequests() {
        return new ArrayList<>(sentExternalRequests);
    }

    // the threads of the sessions and the translations of their messages
    private final ThreadDataProvider threadDataProvider = new ThreadDataProvider(this);
    private final us.zoom.zmsg.ptapp.mgr.TranslationMgr translationMgr = new us.zoom.zmsg.ptapp.mgr.TranslationMgr();

    public ThreadDataProvider getThreadDataProvider() {
        return threadDataProvider;
    }

    public us.zoom.zmsg.ptapp.mgr.TranslationMgr getTranslationManager() {
        return translationMgr;
    }

    /** no chat server here: the local store is all there is */
    public boolean isConnectionGood() {
        return true;
    }

    /** 0: the message reads (its body is kept in the clear here) */
    public int e2eTryDecodeMessage(String sessionId, String messageId) {
        return 0;
    }

    public void checkGiphyAutoDownload(android.content.Context context, String sessionId, String giphyId, boolean force) {
    }

    /** the time before which a session's local messages were erased: none are */
    public long getSessionLocalStorageEraseTime(String sessionId) {
        return 0L;
    }
}
