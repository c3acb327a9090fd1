// Stand-in for the meeting SDK's alternative-host entry: who the user is (id, names, email); no picture or PMI is known.
package us.zoom.proguard;

public class AlterHostItemData {
    private final String hostId;
    private final String email;
    private final String firstName;
    private final String lastName;

    public AlterHostItemData(String hostId, String email, String firstName, String lastName) {
        this.hostId = hostId;
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
    }

    public String getHostId() { return hostId; }
    public String getEmail() { return email; }
    public String getFirstName() { return firstName; }
    public String getLastName() { return lastName; }
    public String getPicUrl() { return null; }
    public long getPmi() { return 0; }
}
