// Stand-in for the meeting SDK's alternative-host entry: who the user is (id, names, email, picture, PMI).
package us.zoom.proguard;

public class AlterHostItemData {
    private final String hostId;
    private final String email;
    private final String firstName;
    private final String lastName;
    private String picUrl;
    private long pmi;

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
    public String getPicUrl() { return picUrl; }
    public long getPmi() { return pmi; }
}
