/*
 * A Gson model for one staff member's card, filled from name, phone, image_thumb and department.
 * It has no setters, so values come only from deserialization.
 */
package com.alridex.veda.about_us;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StaffDetail {

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("phone")
    private String phone;

    @Expose
    @SerializedName("image_thumb")
    private String imageThumb;

    /**
     * An empty string hides the department line in the staff grid.
     */
    @Expose
    @SerializedName("department")
    private String department;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getImageThumb() {
        return imageThumb;
    }

    public String getDepartment() {
        return department;
    }
}
