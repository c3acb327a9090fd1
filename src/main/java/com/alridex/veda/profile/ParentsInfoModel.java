/*
 * The father's or the mother's card in the student profile: name, occupation, phone and photo, read
 * by Profile from the profile's f_* or m_* fields and shown by RecycleViewProfileAdapter.
 */
package com.alridex.veda.profile;

public class ParentsInfoModel {

    private String name;
    private String occupation;
    private String phone;
    private String image;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
