// Stand-in for the meeting SDK's signed-in user profile: the fields and account flags its callers read, held here.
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

    public PTUserProfile(long handle) { this.handle = handle; }

    public long getHandle() { return handle; }
    public String getUserName() { return userName; }
    public String getFirstName() { return firstName; }
    public String getLastName() { return lastName; }
    @Override
    public String getEmail() { return email; }
    public String getBrandingDomain() { return brandingDomain; }
    public String getWorkspaceMobilePortalAppid() { return workspaceMobilePortalAppid; }
    public boolean canAccessGoogleCalendar() { return canAccessGoogleCalendar; }
    public boolean canAccessOutlookExchange() { return canAccessOutlookExchange; }
    public boolean isCalendarCheckDisabled() { return calendarCheckDisabled; }
    public boolean hasGoogleCalendar() { return hasGoogleCalendar; }
    public boolean hasMicrosoftCalendar() { return hasMicrosoftCalendar; }
    public boolean isDisablePersonalLinkNameChange() { return disablePersonalLinkNameChange; }
}
