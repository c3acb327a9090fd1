/*
 * Shared preference keys used by more than one screen.
 */
package com.alridex.veda.Constants;

public class SharedPreferenceConstants {

    /** Prefix of the ids of the complaints already viewed, followed by the complaint type. */
    public static final String complaint = "complaint";

    /** Prefix of the ids of the appreciations already viewed. */
    public static final String appreciation = "appreciation";

    /** The vendor page's last answer, shown offline. */
    public static final String aboutAlridex = "aboutAlridex";
}
