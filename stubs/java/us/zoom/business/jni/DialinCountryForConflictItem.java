// Stand-in for the meeting SDK's native answer to a dial-in country conflict: the dial-in countries left (a serialized
// AvailableDialinCountry) and whether any were removed.
package us.zoom.business.jni;

public class DialinCountryForConflictItem {
    private final byte[] availableDialinCountry;
    private final boolean removeConflictList;

    public DialinCountryForConflictItem(byte[] availableDialinCountry, boolean removeConflictList) {
        this.availableDialinCountry = availableDialinCountry;
        this.removeConflictList = removeConflictList;
    }

    public byte[] getmRvailableDialinCountry() { return availableDialinCountry; }
    public boolean isRemoveConflictList() { return removeConflictList; }
}
