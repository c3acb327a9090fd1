/*
 * A student in the stored login answer (studentList), as older versions kept it.
 */
package com.alridex.veda.login;

import com.google.gson.annotations.SerializedName;

public class LoginResponseModel {

    @SerializedName("image")
    private String image;

    @SerializedName("name")
    private String name;

    @SerializedName("username")
    private String username;

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getUsername() {
        return username;
    }
}
