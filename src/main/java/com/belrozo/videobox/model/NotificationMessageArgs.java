/*
 * Mutable holder for three optional notification strings: a session ID, a session name and a
 * channel option, set through the three-argument constructor or the setters.
 */
package com.belrozo.videobox.model;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

/**
 * Keep tells the build's code shrinker to retain this class and its members, so minified builds
 * still contain them.
 */
@Keep
public class NotificationMessageArgs {
    
    @Nullable
    private String sessionID;

    @Nullable
    private String sessionName;

    @Nullable
    private String channeloption;

    public NotificationMessageArgs(@Nullable String sessionID, @Nullable String sessionName,
            @Nullable String channeloption) {
        this.sessionID = sessionID;
        this.sessionName = sessionName;
        this.channeloption = channeloption;
    }

    /**
     * Leaves every field null until a setter is called.
     */
    public NotificationMessageArgs() {
    }

    @Nullable
    public String getChanneloption() {
        return channeloption;
    }

    @Nullable
    public String getSessionID() {
        return sessionID;
    }

    @Nullable
    public String getSessionName() {
        return sessionName;
    }

    public void setChanneloption(@Nullable String channeloption) {
        this.channeloption = channeloption;
    }

    public void setSessionID(@Nullable String sessionID) {
        this.sessionID = sessionID;
    }

    public void setSessionName(@Nullable String sessionName) {
        this.sessionName = sessionName;
    }
}
