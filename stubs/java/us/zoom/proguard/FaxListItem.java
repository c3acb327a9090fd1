// Stand-in for the meeting SDK's fax list row model (history entry or draft): the other party, its number, state and file, plus the row's checked flag.
package us.zoom.proguard;

public abstract class FaxListItem implements IdentifiableItem {
    private final String id;
    private final String number;
    private final String displayName;
    private boolean checked;
    private boolean displayNameDirty;

    protected FaxListItem(String id, String number, String displayName) {
        this.id = id;
        this.number = number;
        this.displayName = displayName;
    }

    @Override
    public String getId() { return id; }
    public String getNumber() { return number; }
    public String getPhoneNumber() { return number; }
    public String getDisplayName() { return displayName; }
    /** The directory contact of the other party; this stand-in has no directory. */
    public Object getContact() { return null; }
    public Object getContactInfo() { return null; }

    public abstract int getStatus();
    public abstract FaxFileInfo getFileInfo();
    public abstract boolean isIncoming();
    public abstract long getCreateTime();
    public abstract int getPageCount();
    public abstract boolean isUnread();

    public boolean isChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; }
    public void toggleChecked() { checked = !checked; }
    public boolean checkDisplayNameUpdated() { return false; }
    public boolean checkContactUpdated() { return false; }
    public boolean isDisplayNameDirty() { return displayNameDirty; }
    public void setDisplayNameDirty(boolean dirty) { displayNameDirty = dirty; }
    public void clearDisplayName() { }
    public boolean isTimedOut() { return false; }
}
