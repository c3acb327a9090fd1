/*
 * Wraps a nested Data type holding gateway name, school id and merchant key, each bound to a JSON
 * key and both readable and writable.
 */
package com.alridex.veda.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PayWithGatewayModel {

  @Keep
  public class Data {
    @SerializedName("gateway")
    @Expose
    private String gateway;
    @SerializedName("school_id")
    @Expose
    private String school_id;
    @SerializedName("merchant_key")
    @Expose
    private String merchant_key;

    public String getSchool_id() {
      return school_id;
    }

    public void setSchool_id(String school_id) {
      this.school_id = school_id;
    }

    public String getGateway() {
      return gateway;
    }

    public void setGateway(String gateway) {
      this.gateway = gateway;
    }

    public String getMerchant_key() {
      return merchant_key;
    }

    public void setMerchant_key(String merchant_key) {
      this.merchant_key = merchant_key;
    }
  }
}
