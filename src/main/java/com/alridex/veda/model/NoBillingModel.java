/*
 * Payments made through the payment gateways for a school that does not use the billing module
 * (userControlJson/getTransaction, getTransactionV2): gateway, date, status and the gateway's
 * payment detail (a JSON string holding the amount in paisa). Parsed with Gson.
 */
package com.alridex.veda.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NoBillingModel {

    @SerializedName("data")
    @Expose
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        @SerializedName("gateway")
        @Expose
        private String gateway;
        @SerializedName("pay_date")
        @Expose
        private String pay_date;
        @SerializedName("payment_status")
        @Expose
        private String paymentStatus;
        @SerializedName("payment_detail")
        @Expose
        private String paymentDetail;

        public String getGateway() {
            return gateway;
        }

        public String getPay_date() {
            return pay_date;
        }

        public String getPaymentStatus() {
            return paymentStatus;
        }

        public String getPaymentDetail() {
            return paymentDetail;
        }
    }
}
