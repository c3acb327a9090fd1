/*
 * Holds the data for one student profile card: image reference, name, grade, section, address and
 * class roll number. The constructor sets every field and the getters only read them.
 */
package com.alridex.veda.profile;

public class ProfileViewModel
{
    private String name;
    private String grade;
    private String image;
    private String section;
    private String address;
    private String class_roll_no;

    /**
     * The image comes first in the argument list, before the name, unlike the field order.
     */
    public ProfileViewModel(String image, String name, String grade, String section, String address , String class_roll_no) {
        this.name = name;
        this.grade = grade;
        this.image = image;
        this.section = section;
        this.address = address;
        this.class_roll_no = class_roll_no;
    }

    public String getClass_roll_no() {
        return class_roll_no;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getGrade() {
        return grade;
    }

    public String getSection() {
        return section;
    }

    public String getAddress() {
        return address;
    }
}
