/*
 * Mutable holder for the state of a phone app page, laid out like the chat app model but adding a
 * pinned flag and a target URL. Data is a serializable record of launch fields kept behind getters
 * and setters, including an SMS extension JSON string. The subTitle, appId, pageTitle and
 * webViewTitle getters turn null into an empty string, and the other getters return null when
 * unset. The KEY_ constants are string keys, and TYPE_0 to TYPE_4 are int values.
 */
package us.zoom.module.data.model;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import java.io.Serializable;

public class ZmPhoneAppModel {

    /**
     * Null until setFragmentManager is called; the setter takes a non-null manager and offers no
     * way to clear it.
     */
    @Nullable
    private FragmentManager fragmentManager;

    public void setFragmentManager(@NonNull FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Every field is private and reached only through its plain getter and setter, with no checks;
     * until set, Strings are null, numbers are 0 and isGroup is false.
     */
    public static class Data implements Serializable {

        @Nullable
        private String appId;
        @Nullable
        private String messageId;
        @Nullable
        private String messageHash;
        @Nullable
        private String triggerId;
        private int env;
        @Nullable
        private String botMessageId;
        @Nullable
        private String actionId;
        private boolean isGroup = false; // 是否是群
        @Nullable
        private String sessionId;
        @Nullable
        private String url;
        private int openSrc;
        @Nullable
        private String openSrcStr;
        @Nullable
        private String allowedDomains;
        /**
         * Stored as a long and returned unchanged; 0 until setAppFeature is called.
         */
        private long appFeature;
        /**
         * A String, not a boolean; it is stored and returned unchanged.
         */
        @Nullable
        private String isInternalAppWithZapLaunch;
        /**
         * Raw JSON text stored as given; this class never parses it.
         */
        @Nullable
        private String smsExtensionJson;

        @Nullable
        public String getActionId() {
            return actionId;
        }

        @Nullable
        public String getAllowedDomains() {
            return allowedDomains;
        }

        public long getAppFeature() {
            return appFeature;
        }

        @Nullable
        public String getAppId() {
            return appId;
        }

        @Nullable
        public String getBotMessageId() {
            return botMessageId;
        }

        public int getEnv() {
            return env;
        }

        @Nullable
        public String getIsInternalAppWithZapLaunch() {
            return isInternalAppWithZapLaunch;
        }

        @Nullable
        public String getMessageHash() {
            return messageHash;
        }

        @Nullable
        public String getMessageId() {
            return messageId;
        }

        public int getOpenSrc() {
            return openSrc;
        }

        @Nullable
        public String getOpenSrcStr() {
            return openSrcStr;
        }

        @Nullable
        public String getSessionId() {
            return sessionId;
        }

        @Nullable
        public String getSmsExtensionJson() {
            return smsExtensionJson;
        }

        @Nullable
        public String getTriggerId() {
            return triggerId;
        }

        @Nullable
        public String getUrl() {
            return url;
        }

        public boolean isGroup() {
            return isGroup;
        }

        public void setActionId(@Nullable String actionId) {
            this.actionId = actionId;
        }

        public void setAllowedDomains(@Nullable String allowedDomains) {
            this.allowedDomains = allowedDomains;
        }

        public void setAppFeature(long appFeature) {
            this.appFeature = appFeature;
        }

        public void setAppId(@Nullable String appId) {
            this.appId = appId;
        }

        public void setBotMessageId(@Nullable String botMessageId) {
            this.botMessageId = botMessageId;
        }

        public void setEnv(int env) {
            this.env = env;
        }

        /**
         * Named setGroup but writes isGroup, pairing with the isGroup() getter.
         */
        public void setGroup(boolean group) {
            isGroup = group;
        }

        public void setIsInternalAppWithZapLaunch(@Nullable String isInternalAppWithZapLaunch) {
            this.isInternalAppWithZapLaunch = isInternalAppWithZapLaunch;
        }

        public void setMessageHash(@Nullable String messageHash) {
            this.messageHash = messageHash;
        }

        public void setMessageId(@Nullable String messageId) {
            this.messageId = messageId;
        }

        public void setOpenSrc(int openSrc) {
            this.openSrc = openSrc;
        }

        public void setOpenSrcStr(@Nullable String openSrcStr) {
            this.openSrcStr = openSrcStr;
        }

        public void setSessionId(@Nullable String sessionId) {
            this.sessionId = sessionId;
        }

        public void setSmsExtensionJson(@Nullable String smsExtensionJson) {
            this.smsExtensionJson = smsExtensionJson;
        }

        public void setTriggerId(@Nullable String triggerId) {
            this.triggerId = triggerId;
        }

        public void setUrl(@Nullable String url) {
            this.url = url;
        }
    }

    /**
     * Null until setAppData is called; passing null clears it.
     */
    @Nullable
    private Data appData;

    @Nullable
    private String actionId;

    @Nullable
    private String sourceTitle;

    /**
     * Reads the isPinned field declared just below, which starts false like any unset boolean
     * field.
     */
    public boolean isPinned() {
        return isPinned;
    }

    public void setPinned(boolean pinned) {
        isPinned = pinned;
    }

    /**
     * Pinned state exists only in this phone model and changes only through setPinned.
     */
    private boolean isPinned;

    public boolean isLoaded() {
        return isLoaded;
    }

    public void setLoaded(boolean isLoaded) {
        this.isLoaded = isLoaded;
    }

    public void setPageTitle(@Nullable String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public void setAppId(@Nullable String appId) {
        this.appId = appId;
    }

    @Nullable
    private String launchUrl;

    @Nullable
    private String pageTitle;

    @Nullable
    private String chatTitle;

    @Nullable
    private String appId;

    @Nullable
    private String subTitle;

    @Nullable
    private String threadId;

    @Nullable
    private String botMessageId;

    @Nullable
    public String getChatTitle() {
        return chatTitle;
    }
    @Nullable
    public String getBotMessageId() {
        return botMessageId;
    }

    @Nullable
    public Bundle getBundle() {
        return bundle;
    }

    /**
     * Starts false; its getter and setter appear earlier in the class.
     */
    private boolean isLoaded = false;

    @Nullable
    private String webViewTitle;

    @Nullable
    private String messageHash;

    @Nullable
    private String inputText;

    private long timestamp;

    /**
     * Null until setTargetUrl, near the end of the class, is called.
     */
    @Nullable
    private String targetUrl;
    
    private int iconType;

    public static final String KEY_INPUT_TEXT = "inputText";
    public static final String KEY_APP = "app";
    public static final String KEY_TITLE = "title";
    public static final String KEY_WEB_VIEW_TITLE_ICON_TYPE = "webViewTitleIconType";
    public static final String KEY_FRAGMENT_CLASS_NAME = "fragment_class_name";

    public static final String KEY_IS_GROUP = "isGroup";

    public void setSourceTitle(@Nullable String sourceTitle) {
        this.sourceTitle = sourceTitle;
    }

    /**
     * Keeps the given bundle reference; the field it writes is declared near the end of the class.
     */
    public void setBundle(@NonNull Bundle bundle) {
        this.bundle = bundle;
    }


    /**
     * Sets the model-level action id, which is separate from the actionId inside Data.
     */
    public void setActionId(@Nullable String actionId) {
        this.actionId = actionId;
    }

    public void setSubTitle(@Nullable String subTitle){
        this.subTitle = subTitle;
    }

    @Nullable
    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    /**
     * Returns "" for a null subTitle, so a caller can use the result without a null check.
     */
    @Nullable
    public String getSubTitle() {
        if (subTitle != null) {
            return subTitle;
        }
        return "";
    }

    public int getIconType() {
        return iconType;
    }

    /**
     * Example: for a model whose setAppId was never called, this returns "" while getAppData()
     * still returns null.
     */
    @Nullable
    public String getAppId() {
        if (appId != null) {
            return appId;
        }
        return "";
    }

    /**
     * Same fallback: a null pageTitle gives "".
     */
    @Nullable
    public String getPageTitle() {
        if (pageTitle != null) {
            return pageTitle;
        }
        return "";
    }

    public void setChatTitle(@Nullable String chatTitle) {
        this.chatTitle = chatTitle;
    }

    public void setMessageHash(@Nullable String messageHash) {
        this.messageHash = messageHash;
    }

    @Nullable
    public String getLaunchUrl() {
        return launchUrl;
    }

    public void setLaunchUrl(@Nullable String launchUrl) {
        this.launchUrl = launchUrl;
    }

    public void setThreadId(@Nullable String threadId) {
        this.threadId = threadId;
    }

    @Nullable
    public String getThreadId() {
        return threadId;
    }

    /**
     * Applies the null-to-empty fallback, unlike getChatTitle, getLaunchUrl and getThreadId, which
     * return null when unset.
     */
    @Nullable
    public String getWebViewTitle() {
        if (webViewTitle != null) {
            return webViewTitle;
        }
        return "";
    }

    public void setInputText(@Nullable String inputText) {
        this.inputText = inputText;
    }

    @Nullable
    public String getInputText() {
        return inputText;
    }

    /**
     * Zero until setTimestamp is called; the value is stored exactly as given.
     */
    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * No range check, so values outside TYPE_0 to TYPE_4 are kept as they are; the default 0
     * equals TYPE_0.
     */
    public void setIconType(int iconType) {
        this.iconType = iconType;
    }

    @Nullable
    public Data getAppData() {
        return appData;
    }

    public void setAppData(@Nullable Data appData) {
        this.appData = appData;
    }

    @Nullable
    public String getActionId() {
        return actionId;
    }

    @Nullable
    public String getSourceTitle() {
        return sourceTitle;
    }

    @Nullable
    public String getMessageHash() {
        return messageHash;
    }

    /**
     * Returns null when unset, with no empty-string fallback.
     */
    @Nullable
    public String getTargetUrl() {
        return targetUrl;
    }

    public static final String KEY_IS_THREAD = "isThread";

    public static final String KEY_TARGET_URL = "targetUrl";
    public static final int TYPE_0 = 0;
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;

    public static final String KEY_CONTEXT_DATA = "context_data";

    /**
     * Overwrites any previous target URL; passing null clears it.
     */
    public void setTargetUrl(@Nullable String url) {
        this.targetUrl = url;
    }

    /**
     * Declared late but behaves like the other fields: null until setBundle is called.
     */
    @Nullable
    private Bundle bundle;

    /**
     * Sets the model-level bot message id; Data keeps its own botMessageId separately.
     */
    public void setBotMessageId(@Nullable String botMessageId) {
        this.botMessageId = botMessageId;
    }

    public void setWebViewTitle(@Nullable String title) {
        this.webViewTitle = title;
    }



    public static final String KEY_SHORTCUT_IN_COMPOSE = "shortcutInCompose";
}
