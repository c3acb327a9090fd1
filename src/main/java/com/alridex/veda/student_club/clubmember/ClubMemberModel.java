/*
 * Holds one club member as Gson decodes it from the students array, mapping the JSON keys name,
 * student_club_unit and image to three fields read through plain getters.
 */
package com.alridex.veda.student_club.clubmember;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClubMemberModel {

    @SerializedName("name")
    @Expose
    String memberName;
    @SerializedName("student_club_unit")
    @Expose
    String studentClubUnit;
    @SerializedName("image")
    @Expose
    String image;

    public String getMemberName() {
        return memberName;
    }

    public String getStudentClubUnit() {
        return studentClubUnit;
    }

    public String getImage() {
        return image;
    }
}
