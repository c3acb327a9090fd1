/*
 * Declares Retrofit calls that fetch payment gateways, start and record electronic payments, and
 * read billing and non-billing payment data. Every call takes its endpoint through @Url, so the
 * caller chooses the address for each request. The POST calls send their arguments as form-encoded
 * fields. Responses come back untyped as Object, which leaves parsing to the caller.
 */
package com.alridex.veda.Account.unused.api;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface AccountApiService {

    /**
     * Retrofit leaves fields with null values out of the form body, so a missing value such as the
     * device token is simply not sent.
     */
    @FormUrlEncoded
    @POST
    Call<Object> getAllPaymentGateways(@Url String url, @Field("app_id") String app_id, @Field("app_user_id") String app_user_id,
                                       @Field("student_id") String student_id, @Field("device_token") String  device_token);

    /**
     * Records a completed gateway payment. The payment detail object travels as one form field, in
     * its string form by default, alongside the student, class and amount fields.
     */
    @FormUrlEncoded
    @POST
    Call<Object> postKhaltiPaymentSuccess(@Url String url, @Field("app_id") String appId, @Field("app_user_id") String appUserId, @Field("gateway") String gateway,
                                          @Field("class") String classId, @Field("section") String sectionId, @Field("payment_detail") JSONObject paymentDetail,
                                          @Field("is_enabled") String IsEnabledStatus, @Field("name") String name, @Field("student_id") String studentId,
                                          @Field("roll_no") String roleNo, @Field("faculty") String faculty, @Field("due_amount") String dueAmount,
                                          @Field("merchant_reference_id") String merchantReferenceId, @Field("mobile") String mobileNo);

    /**
     * Starts a payment of the given amount for a student through the named gateway, and the amount
     * is sent as a string.
     */
    @FormUrlEncoded
    @POST
    Call<Object> initiateEPayment(@Url String url,
                                  @Field("app_id") String appId,
                                  @Field("app_user_id") String appUserId,
                                  @Field("student_id") String studentId,
                                  @Field("class") String classId,
                                  @Field("section") String sectionId,
                                  @Field("payment_amount") String paymentAmount,
                                  @Field("device") String device,
                                  @Field("gateway") String gateway);

    /**
     * Plain GET with no body, so any query must already be part of the URL.
     */
    @GET
    Call<Object> getVedaBillingData(@Url String url);

    /**
     * Overloaded: this form sends only the app and user ids, while the one below adds a student_id
     * field to the same kind of request.
     */
    @FormUrlEncoded
    @POST
    Call<Object> getNonBillingPaymentData(@Url String url, @Field("app_id") String app_id,
                                          @Field("app_user_id") String appUserId);

    @FormUrlEncoded
    @POST
    Call<Object> getNonBillingPaymentData(@Url String url,
                                          @Field("app_id") String app_id,
                                          @Field("app_user_id") String appUserId,
                                          @Field("student_id") String studentId);


}
