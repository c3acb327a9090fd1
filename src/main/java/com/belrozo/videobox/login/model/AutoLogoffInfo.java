/*
 * Serializable value object holding the details of an automatic log-off reminder: login time,
 * minutes, which kind of login it concerns, user and SSO details, SNS type, an error code and a
 * log-off time in milliseconds. All fields are public and set directly, and toString renders them
 * on one line.
 */
package com.belrozo.videobox.login.model;

import androidx.annotation.NonNull;

import java.io.Serializable;

import us.zoom.proguard.MessageBuilder;
import us.zoom.proguard.ObjectFormatter;
import us.zoom.proguard.ToStringAppender;

/**
 * This class defines the info for automatic log off reminder.
 */
public class AutoLogoffInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Values for type; TYPE_UNKNOW is 0, which is also the default of the type field.
     */
    public static final int TYPE_UNKNOW = 0;
    public static final int TYPE_E2E = 1;
    public static final int TYPE_SSO = 2;
    public static final int TYPE_RESTRICTEDLOGINDOMAIN = 3;
    public static final int TYPE_ONWENLAUNCHEDLOGIN = 4;

    /**
     * Millisecond offsets; the one-day value, 24 × 60 × 60 × 1000 = 86,400,000, still fits in an
     * int.
     */
    public static final int BEFORE_LOG_OFF_TIME_IMMEDIATELY = 0;
    public static final int BEFORE_LOG_OFF_TIME_5_MIN = 5 * 60 * 1000; // in ms
    public static final int BEFORE_LOG_OFF_TIME_1_HOUR = 60 * 60 * 1000; // in ms
    public static final int BEFORE_LOG_OFF_TIME_1_DAY = 24 * 60 * 60 * 1000; // in ms

    public long loginTime;
    public long minutes;
    public int type;
    public String userName;
    public String ssoVanityURL;
    public int snsType;
    public int errorCode;

    /**
     * Starts at 0, the same value as BEFORE_LOG_OFF_TIME_IMMEDIATELY.
     */
    public int logOffTime = 0; // in ms

    @NonNull
    @Override
    public String toString() {
        // Lists every field inside AutoLogoffInfo{...}; userName and ssoVanityURL are passed to
        // the appender with a single-quote character, to be wrapped in quotes.
        return ObjectFormatter.format(
                ToStringAppender.append(
                        ToStringAppender.append(
                                MessageBuilder.of("AutoLogoffInfo{").append("loginTime=").append(loginTime).append(", minutes=")
                                        .append(minutes).append(", type=").append(type).append(", userName='"),
                                userName,
                                '\'',
                                ", ssoVanityURL='"),
                        ssoVanityURL,
                        '\'',
                        ", snsType=").append(snsType).append(", errorCode=")
                .append(errorCode).append(", logOffTime="), logOffTime, '}');
    }
}
