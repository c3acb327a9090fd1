/*
 * One position group from the members reply: Gson fills the position title and the students under
 * it, and ClubMembersAdapter renders each group as a titled grid.
 */
package com.alridex.veda.student_club.clubmember;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ClubMemberPositionModel {

    @SerializedName("position")
    @Expose
    private String position;
    @SerializedName("students")
    @Expose
    private ArrayList<ClubMemberModel> clubMemberModels;


    public String getPosition() {
        return position;
    }

    public ArrayList<ClubMemberModel> getClubMemberModels() {
        return clubMemberModels;
    }
}
