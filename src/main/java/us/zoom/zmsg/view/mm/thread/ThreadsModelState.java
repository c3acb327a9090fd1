/*
 * Holds the title, the pinned, active and subscribed flags, and an optional buddy status for one
 * thread view. Fields are read through public getters but written only through StateEditor.
 * StateEditor's constructor is private, so editors come from createEditor, and each one writes
 * straight into the state that created it. pinned and active start false, and buddyStatus starts
 * null.
 */
package us.zoom.zmsg.view.mm.thread;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.zmsg.model.ZmBuddyMetaInfo;

public class ThreadsModelState {
    @NonNull
    private String title;
    private boolean pinned = false;
    @Nullable
    private BuddyStatus buddyStatus;
    private boolean active = false;
    private boolean subscribed;

    /**
     * Its fields are set only in the constructor, so changed presence needs a new BuddyStatus
     * passed to setBuddyStatus.
     */
    public static class BuddyStatus {
        private boolean online;
        private boolean external;
        private boolean bot;
        @Nullable
        private final ZmBuddyMetaInfo metaInfo;

        public BuddyStatus(boolean online,
                boolean external,
                boolean bot,
                @Nullable ZmBuddyMetaInfo metaInfo) {
            this.online = online;
            this.external = external;
            this.bot = bot;
            this.metaInfo = metaInfo;
        }

        @Nullable
        public ZmBuddyMetaInfo getMetaInfo() {
            return metaInfo;
        }

        public boolean isOnline() {
            return online;
        }

        public boolean isExternal() {
            return external;
        }

        public boolean isBot() {
            return bot;
        }
    }

    /**
     * Protected, so instances come from this package or from subclasses.
     */
    protected ThreadsModelState(@NonNull String title, boolean subscribed){
        this.title = title;
        this.subscribed = subscribed;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    protected StateEditor createEditor(){
        return new StateEditor();
    }

    public class StateEditor {
        public void setTitle(@Nullable String title) {
            // A null title is stored as an empty string, which keeps getTitle non-null.
            ThreadsModelState.this.title = title == null ? "" : title;
        }

        private StateEditor() {

        }

        public void setPinned(boolean pinned) {
            ThreadsModelState.this.pinned = pinned;
        }

        public void setActive(boolean active){
            ThreadsModelState.this.active = active;
        }

        /**
         * Unlike the other setters this one is protected, so subscription changes come from this
         * package or from subclasses.
         */
        protected void setSubscribed(boolean subscribed){
            ThreadsModelState.this.subscribed = subscribed;
        }

        public void setBuddyStatus(@Nullable BuddyStatus buddyStatus) {
            ThreadsModelState.this.buddyStatus = buddyStatus;
        }
    }

    @NonNull
    public String getTitle() {
        return title;
    }

    public boolean isPinned() {
        return pinned;
    }

    @Nullable
    public BuddyStatus getBuddyStatus() {
        return buddyStatus;
    }
}
