/*
 * Gson-mapped student summary whose getters fall back across alternate JSON keys. A primary field
 * is used when present; otherwise short-keyed fallback fields are tried in a fixed order. Setters
 * write only the primary fields.
 */
package com.alridex.veda.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Student {

  @SerializedName("aaq")
  @Expose
  private String fallbackDetailsTwo;


  @SerializedName("aaf")
  @Expose
  private String fallbackDetailsOne;

  @SerializedName("d")
  @Expose
  private String fallbackStudentDetails;
  @SerializedName("studentDetails")
  @Expose
  private String studentDetails;

  @SerializedName("c")
  @Expose
  private String fallbackImage;
  @SerializedName("Zb")
  @Expose
  private String defaultImage;
  @SerializedName("image")
  @Expose
  private String image;

  @SerializedName("a")
  @Expose
  private String fallbackUserName;
  @SerializedName("userName")
  @Expose
  private String userName;

  @SerializedName("b")
  @Expose
  private String fallbackName;
  @SerializedName("name")
  @Expose
  private String name;


  public String getUserName() {
    return userName == null ? fallbackUserName : userName;
  }

  /**
   * A non-null value here wins over fallbackUserName; setting null exposes the fallback again.
   */
  public void setUserName(String userName) {
    this.userName = userName;
  }

  public String getName() {
    return name == null ? fallbackName : name;
  }

  public void setName(String name) {
    this.name = name;
  }

  /**
   * Returns image if non-null, else fallbackImage, else defaultImage; for example, with only "Zb"
   * present in the JSON, the first two are null and defaultImage is returned.
   */
  public String getImage() {
    if (image == null) {
      if (fallbackImage == null) {
        return defaultImage;
      }
      return fallbackImage;
    }
    return image;
  }

  public void setImage(String image) {
    this.image = image;
  }

  /**
   * Four-level chain: studentDetails, then fallbackStudentDetails ("d"), then fallbackDetailsOne
   * ("aaf"), then fallbackDetailsTwo ("aaq"); the result is null only when all four are null.
   */
  public String getStudentDetails() {
    if (studentDetails == null) {
      if (fallbackStudentDetails == null) {
        if (fallbackDetailsOne == null) {
          return fallbackDetailsTwo;
        }
        return fallbackDetailsOne;
      }
      return fallbackStudentDetails;
    }
    return studentDetails;
  }

  public void setStudentDetails(String studentDetails) {
    this.studentDetails = studentDetails;
  }
}
