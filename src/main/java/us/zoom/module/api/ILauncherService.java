/*
 * Declares a launcher service that receives optional launch values once the app has finished
 * initializing. LauncherExtra carries a launch id, URL, tag and a payload of any type. Every field
 * may be null. The values can be set all at once through the four-argument constructor, or one by
 * one with setters after the no-argument constructor.
 */
package us.zoom.module.api;

import androidx.annotation.Nullable;

import us.zoom.proguard.IServiceBase;

public interface ILauncherService extends IServiceBase {
    class LauncherExtra {
        @Nullable
        private String launchId;
        @Nullable
        private String launchUrl;
        @Nullable
        private String launchTag;
        @Nullable
        private Object launchPayload;

        public LauncherExtra() {
        }

        public void setLaunchTag(@Nullable String tag) {
            this.launchTag = tag;
        }


        public void setLaunchId(@Nullable String launchId) {
            this.launchId = launchId;
        }

        @Nullable
        public String getLaunchId() {
            return launchId;
        }

        @Nullable
        public String getLaunchUrl() {
            return launchUrl;
        }

        public LauncherExtra(@Nullable String launchId, @Nullable String launchUrl, @Nullable String launchTag, @Nullable Object launchPayload) {
            this.launchId = launchId;
            this.launchUrl = launchUrl;
            this.launchTag = launchTag;
            this.launchPayload = launchPayload;
        }

        @Nullable
        public Object getLaunchPayload() {
            return launchPayload;
        }

        @Nullable
        public String getLaunchTag() {
            return launchTag;
        }

        public void setLaunchUrl(@Nullable String launchUrl) {
            this.launchUrl = launchUrl;
        }

        public void setLaunchPayload(@Nullable Object launchPayload) {
            this.launchPayload = launchPayload;
        }
    }
    /**
     * Called after app initialization with the gathered launch values; every getter on the extra
     * can return null, so an implementation must check each value it uses.
     */
    void onDoExtraAfterAppInited(LauncherExtra launchExtra);
}
