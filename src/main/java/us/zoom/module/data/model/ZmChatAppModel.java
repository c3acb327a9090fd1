/*
 * Mutable holder for the state of a chat app page. It stores the hosting fragment manager, an
 * argument bundle, a serializable Data record of launch fields, and titles, ids, input text, a
 * timestamp and an icon type. Values are stored and returned exactly as set, with no validation.
 * The subTitle, appId, webViewTitle and pageTitle getters return an empty string in place of null,
 * while the other getters can return null. The KEY_ constants are string keys, and TYPE_0 to
 * TYPE_5 are plain int values.
 */
package us.zoom.module.data.model;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import java.io.Serializable;

public class ZmChatAppModel {

    @Nullable
    private FragmentManager fragmentManager;

    @Nullable
    private Bundle bundle;

    /**
     * This is the only way to set the manager, and there is no clearing setter, so once set it
     * stays non-null.
     */
    public void setFragmentManager(@NonNull FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Serializable record of launch fields with public mutable members; its appId, actionId and
     * threadId are separate from the outer model's same-named fields, which are set independently.
     */
    public static class Data implements Serializable {

        public String appId;
        public String messageId;
        public String messageHash;
        public String triggerId;
        public int env;
        public String botMessageId;
        public String actionId;
        public boolean isGroup = false; // 是否是群
        public String sessionId;
        public String url;
        public String threadId;
        public int openSrc;
        public String openSrcStr;
        public String allowedDomains;
        public long appFeature;
        /**
         * Held as a String, not a boolean; this class never parses it.
         */
        public String isInternalAppWithZapLaunch;
        @Nullable
        public String iconPath;
    }

    /**
     * Null until setAppData is called; setAppData(null) clears it again.
     */
    @Nullable
    private Data appData;

    @Nullable
    private String actionId;

    @Nullable
    public String getSourceTitle() {
        return sourceTitle;
    }


    @Nullable
    private String sourceTitle;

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
     * Starts false and changes only through setLoaded.
     */
    private boolean isLoaded = false;

    @Nullable
    private String webViewTitle;

    @Nullable
    private String messageHash;

    @Nullable
    private String inputText;

    /**
     * Zero until setTimestamp is called; the value is kept exactly as passed.
     */
    private long timestamp;

    /**
     * Defaults to 0, which equals TYPE_0; setIconType stores any int without a range check.
     */
    private int iconType;

    public static final String KEY_INPUT_TEXT = "inputText";
    public static final String KEY_APP = "app";
    public static final String KEY_TITLE = "title";
    public static final String KEY_WEB_VIEW_TITLE_ICON_TYPE = "webViewTitleIconType";
    public static final String KEY_IS_LAUNCHER_APP = "isLauncherApp";
    public static final String KEY_FRAGMENT_CLASS_NAME = "fragment_class_name";
    public static final String KEY_DATA = "data";
    public static final String KEY_IS_GROUP = "isGroup";
    public static final String KEY_IS_THREAD = "isThread";
    public static final String KEY_TARGET_URL = "targetUrl";

    public static final int TYPE_0 = 0;

    public static final int TYPE_1 = 1;

    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;

    public static final int TYPE_4 = 4;

    public static final int TYPE_5 = 5;

    public void setBotMessageId(@Nullable String botMessageId) {
        this.botMessageId = botMessageId;
    }

    public void setSourceTitle(@Nullable String sourceTitle) {
        this.sourceTitle = sourceTitle;
    }

    /**
     * Replaces any bundle held before; the field keeps the passed reference.
     */
    public void setBundle(@NonNull Bundle bundle) {
        this.bundle = bundle;
    }


    public void setLoaded(boolean isLoaded) {
        this.isLoaded = isLoaded;
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    public void setPageTitle(@Nullable String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public void setAppId(@Nullable String appId) {
        this.appId = appId;
    }

    public void setSubTitle(@Nullable String subTitle){
        this.subTitle = subTitle;
    }

    @Nullable
    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    public void setAppData(@Nullable Data appData) {
        this.appData = appData;
    }

    /**
     * Returns "" when subTitle was never set or was set to null, so callers never receive null
     * despite the annotation.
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
     * Same null-to-empty fallback as getSubTitle; for example, after setAppId(null) this returns
     * "".
     */
    @Nullable
    public String getAppId() {
        if (appId != null) {
            return appId;
        }
        return "";
    }

    public void setChatTitle(@Nullable String title) {
        this.chatTitle = title;
    }

    public void setMessageHash(@Nullable String messageHash) {
        this.messageHash = messageHash;
    }
    public void setActionId(@Nullable String actionId) {
        this.actionId = actionId;
    }

    /**
     * Unlike the title getters, this returns null when unset.
     */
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
    public String getWebViewTitle() {
        if (webViewTitle != null) {
            return webViewTitle;
        }
        return "";
    }

    @Nullable
    public String getPageTitle() {
        if (pageTitle != null) {
            return pageTitle;
        }
        return "";
    }

    @Nullable
    public String getThreadId() {
        return threadId;
    }

    public void setWebViewTitle(@Nullable String title) {
        this.webViewTitle = title;
    }

    public void setInputText(@Nullable String inputText) {
        this.inputText = inputText;
    }

    /**
     * May return null; there is no empty-string fallback here.
     */
    @Nullable
    public String getInputText() {
        return inputText;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setIconType(int iconType) {
        this.iconType = iconType;
    }

    @Nullable
    public Data getAppData() {
        return appData;
    }

    @Nullable
    public String getActionId() {
        return actionId;
    }

    @Nullable
    public String getMessageHash() {
        return messageHash;
    }
}
