// Stand-in for the meeting SDK's contact-picker entry for an alternative host (sent to the picker as JSON).
package com.belrozo.videobox.confapp.meeting;

public class SelectAlterHostItem {
    private String email;
    private String firstName;
    private String lastName;
    private String hostID;
    private String picUrl;
    private long pmi;

    public void setEmail(String value) { email = value; }
    public void setFirstName(String value) { firstName = value; }
    public void setLastName(String value) { lastName = value; }
    public void setHostID(String value) { hostID = value; }
    public void setPicUrl(String value) { picUrl = value; }
    public void setPmi(long value) { pmi = value; }
}
