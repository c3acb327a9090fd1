// Stand-in for the meeting SDK's signed-in user profile: the fields and account flags its callers read, held here.
// A profile registered under its handle stands for the native one: a new PTUserProfile(handle) reads that one's values.
package com.belrozo.videobox.common.user;

import us.zoom.proguard.IPTUserProfile;

public class PTUserProfile implements IPTUserProfile {
    private final long handle;
    public String userName = "";
    public String firstName = "";
    public String lastName = "";
    public String email = "";
    public String brandingDomain;
    public String workspaceMobilePortalAppid = "";
    public boolean canAccessGoogleCalendar;
    public boolean canAccessOutlookExchange;
    public boolean calendarCheckDisabled;
    public boolean hasGoogleCalendar;
    public boolean hasMicrosoftCalendar;
    public boolean disablePersonalLinkNameChange;
    public String personalMeetingId = "";
    public String vanityUrl = "";
    public boolean enableDisplayEveryoneMeetingList;

    private static final java.util.Map<Long, PTUserProfile> nativeProfiles = new java.util.HashMap<>();

    public PTUserProfile(long handle) { this.handle = handle; }

    /** Makes this profile the native one for its handle. */
    public PTUserProfile register() {
        nativeProfiles.put(handle, this);
        return this;
    }

    private PTUserProfile src() {
        PTUserProfile p = nativeProfiles.get(handle);
        return p == null ? this : p;
    }

    public long getHandle() { return handle; }
    public String getUserName() { return src().userName; }
    public String getFirstName() { return src().firstName; }
    public String getLastName() { return src().lastName; }
    @Override
    public String getEmail() { return src().email; }
    public String getBrandingDomain() { return src().brandingDomain; }
    public String getWorkspaceMobilePortalAppid() { return src().workspaceMobilePortalAppid; }
    public boolean canAccessGoogleCalendar() { return src().canAccessGoogleCalendar; }
    public boolean canAccessOutlookExchange() { return src().canAccessOutlookExchange; }
    public boolean isCalendarCheckDisabled() { return src().calendarCheckDisabled; }
    public boolean hasGoogleCalendar() { return src().hasGoogleCalendar; }
    public boolean hasMicrosoftCalendar() { return src().hasMicrosoftCalendar; }
    public boolean isDisablePersonalLinkNameChange() { return src().disablePersonalLinkNameChange; }
    public String getPersonalMeetingId() { return src().personalMeetingId; }
    public String getVanityUrl() { return src().vanityUrl; }
    public boolean isEnableDisplayEveryoneMeetingList() { return src().enableDisplayEveryoneMeetingList; }
}
