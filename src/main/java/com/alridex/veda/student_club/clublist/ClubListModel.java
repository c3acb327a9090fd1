/*
 * Holds one club's values as parsed by ClubList.parseApiResponse: all strings except the access
 * list, with totalMembers already decimal text and clubPhoto empty when the response had no image.
 * Values are set once in the constructor and read through the getters by ClubListAdaptor.
 */
package com.alridex.veda.student_club.clublist;

import java.util.ArrayList;

public class ClubListModel {
    String clubId, clubName, clubDetail, formedYear, clubPhoto, totalMembers;
    ArrayList<String> access;

    public ClubListModel(String clubId, String clubName, String clubDetail, String formedYear, String clubPhoto, String totalMembers, ArrayList<String> access) {
        this.clubId = clubId;
        this.clubName = clubName;
        this.clubDetail = clubDetail;
        this.formedYear = formedYear;
        this.clubPhoto = clubPhoto;
        this.totalMembers = totalMembers;
        this.access = access;
    }

    public ArrayList<String> getAccess() {
        return access;
    }

    public String getClubId() {
        return clubId;
    }

    public String getClubName() {
        return clubName;
    }

    public String getClubDetail() {
        return clubDetail;
    }

    public String getClubPhoto() {
        return clubPhoto;
    }

    public String getTotalMembers() {
        return totalMembers;
    }
}
