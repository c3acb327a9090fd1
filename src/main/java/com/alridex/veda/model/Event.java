/*
 * One school event of the Events screen, read from the cached event list: name, description,
 * start and end date, image, venue and contact phone.
 */
package com.alridex.veda.model;

/**
 * Each field is a String left null until set. A caller reading a field the parser did not fill
 * gets null, and nothing here supplies a default.
 */
public class Event {

    private String name;
    private String description;
    private String date;
    /**
     * The end date sits beside the start date in date. Both stay as strings, and nothing here
     * parses them or checks that the end falls on or after the start.
     */
    private String edate;
    private String image;
    private String address;
    /**
     * Kept as a String, so leading zeros or a plus sign in the number stay as given.
     */
    private String phone;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getEdate() {
        return edate;
    }

    public void setEdate(String edate) {
        this.edate = edate;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
