/*
 * Defines int codes 0 to 20 with no gaps as interface constants. Codes 0 to 15 are named Exclude
 * and 16 to 20 are named Include, so the two families can be told apart by value alone.
 */
package com.belrozo.videobox.confapp.enums;

public interface UserConstraint {

    public static final int ExcludeWaitRoom = 0;
    public static final int ExcludeAttendeeCanTalk = 1;
    public static final int ExcludeAttendeeNotTalk = 2;
    public static final int ExcludeVirtualAssistant = 3;
    public static final int ExcludeCompanionModeWithParent = 4;
    public static final int ExcludePSLProducer = 5;
    public static final int ExcludeVirtualUser = 6;
    public static final int ExcludeMultiStreamVideo = 7;
    public static final int ExcludeSupportAlphaMode = 8;
    public static final int ExcludeSupportShareMultiObj = 9;
    public static final int ExcludeSupportZdoc = 10;
    public static final int ExcludeBO = 11;
    public static final int ExcludeGR = 12;
    public static final int ExcludeNewBO = 13;
    public static final int ExcludeSpots = 14;
    public static final int ExcludePBO = 15;
    /**
     * The first Include code: every value from here up to 20 is an Include, and every value below
     * it is an Exclude.
     */
    public static final int IncludeSdkClient =16;
    public static final int IncludeNDIBroadcasting = 17;
    public static final int IncludeConfAppUser = 18;
    public static final int IncludeBO = 19;
    public static final int IncludeUnencrypted = 20;
}
