/*
 * A Gson model for one staff category: a heading from staff_cat and its members from staffs_list.
 */
package com.alridex.veda.about_us;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Staff {

    @Expose
    @SerializedName("staff_cat")
    private String title;

    @Expose
    @SerializedName("staffs_list")
    private List<StaffDetail> staffDetailList;

    public String getTitle() {
        return title;
    }

    public List<StaffDetail> getStaffDetailList() {
        return staffDetailList;
    }
}
