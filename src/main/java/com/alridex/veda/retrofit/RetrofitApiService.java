/*
 * Declares the Retrofit calls the app makes to its server: form-encoded POSTs of app and user
 * identifiers plus per-call fields, and one raw PUT upload. Calls with a fixed path resolve it
 * against the Retrofit base URL, while calls taking @Url get their address from the caller. Some
 * calls carry a Public-key, Apikey or Authorization header, and the rest carry none of these. Most
 * return Call<Object>, which leaves the caller to interpret the converted body. No request is sent
 * until the returned Call is executed or enqueued.
 */
package com.alridex.veda.retrofit;

import com.alridex.veda.newAccount.model.SiblingsData;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Url;

public interface RetrofitApiService {

    /**
     * The only call whose response is converted into a dedicated model class, SiblingsData, rather
     * than Object.
     */
    @FormUrlEncoded
    @POST("userControlJson/userWithSibling")
    Call<SiblingsData> getSibling(@Header("Public-key") String publicKey,
                                     @Field("app_id") String app_id,
                                     @Field("app_user_id") String app_user_id
    );
    @FormUrlEncoded
    @POST("api/v1/bankDetails/getDetails")
    Call<Object> getSchoolBankDetails(@Header("Public-key") String publicKey,
                                       @Field("app_id") String app_id,
                                       @Field("app_user_id") String app_user_id
    );
    /**
     * The daily and weekly report calls take no key header parameter of their own.
     */
    @FormUrlEncoded
    @POST("api/montessoriDailyReportJson/allDailyReport")
    Call<Object> getDayReport(@Field("app_id") String app_id,
                              @Field("app_user_id") String app_user_id
    );
    @FormUrlEncoded
    @POST("api/montessoriWeeklyReportJson/allWeekReport")
    Call<Object> getWeekReport(@Field("app_id") String app_id,
                               @Field("app_user_id") String app_user_id
    );
    /**
     * The Java parameter className is sent as the form field "class", because the wire name comes
     * from the annotation and class is a reserved word in Java.
     */
    @FormUrlEncoded
    @POST("userControlJson/activeOnlineClassV2")
    Call<Object> getOnlineClasses(@Field("app_id") String app_id,
                                  @Field("app_user_id") String app_user_id,
                                  @Field("class") String className,
                                  @Field("section") String section,
                                  @Field("device_token") String deviceToken
    );
    @FormUrlEncoded
    @POST
    Call<Object> acceptRejectRecords(@Header("Public-key") String publicKey,
                                     @Url String url,
                                     @Field("app_id") String app_id,
                                     @Field("app_user_id") String app_user_id,
                                     @Field("accept") String accept
    );
    /**
     * Sends the two identifiers plus a device token to an endpoint the caller supplies, the same
     * fields as recordRequest.
     */
    @FormUrlEncoded
    @POST
    Call<Object> viewDocuments(@Header("Public-key") String publicKey,
                               @Url String url,
                               @Field("app_id") String app_id,
                               @Field("app_user_id") String app_user_id,
                               @Field("device_token") String device_token
    );
    /**
     * The remarks text is URL-encoded into the form body, so spaces and symbols can be passed as
     * they are.
     */
    @FormUrlEncoded
    @POST
    Call<Object> addRemarksForRecord(@Header("Public-key") String publicKey,
                                     @Url String url,
                                     @Field("app_id") String app_id,
                                     @Field("app_user_id") String app_user_id,
                                     @Field("remarks") String remarks
    );
    /**
     * Differs from recordRequest only in leaving out the device_token field.
     */
    @FormUrlEncoded
    @POST
    Call<Object> recordRequestV2(@Header("Public-key") String publicKey,
                               @Url String url,
                               @Field("app_id") String app_id,
                               @Field("app_user_id") String app_user_id
    );
    @FormUrlEncoded
    @POST
    Call<Object> recordRequest(@Header("Public-key") String publicKey,
                               @Url String url,
                               @Field("app_id") String app_id,
                               @Field("app_user_id") String app_user_id,
                               @Field("device_token") String device_token
    );
    /**
     * The division argument goes out under the form name "class", and the server sees only that
     * name.
     */
    @FormUrlEncoded
    @POST
    Call<Object> coursePlanListRequest(@Header("Public-key") String publicKey,
                                     @Url String url,
                                     @Field("app_id") String app_id,
                                     @Field("app_user_id") String app_user_id,
                                     @Field("class") String division,
                                     @Field("device_token") String device_token
    );
    @FormUrlEncoded
    @POST
    Call<Object> lessonPlanListRequest(@Header("Public-key") String publicKey,
                                          @Url String url,
                                          @Field("app_id") String app_id,
                                          @Field("app_user_id") String app_user_id
    );
    /**
     * The account recovery calls send an Apikey header rather than Public-key, and identify the
     * user by student_user_id or username instead of app_user_id.
     */
    @FormUrlEncoded
    @POST
    Call<Object> forgotPasswordUsernameValidate(@Header("Apikey") String apiKey,
                                     @Url String url,
                                     @Field("app_id") String app_id,
                                     @Field("student_user_id") String studentUserId
    );
    /**
     * Form fields are encoded in parameter order: app_id, username, password, code, email_type,
     * device_token.
     */
    @FormUrlEncoded
    @POST
    Call<Object> resetPasswordNew(@Header("Apikey") String apiKey,
                                                @Url String url,
                                                @Field("app_id") String app_id,
                                                @Field("username") String username,
                                                @Field("password") String password,
                                                @Field("code") String code,
                                                @Field("email_type") String emailType,
                                                @Field("device_token") String deviceToken
    );
    /**
     * Carries the same email_type field as resetPasswordNew, together with the email address the
     * user entered.
     */
    @FormUrlEncoded
    @POST
    Call<Object> sendOTP(@Header("Apikey") String apiKey,
                                  @Url String url,
                                  @Field("app_id") String app_id,
                                  @Field("entered_email") String enteredEmail,
                                  @Field("username") String username,
                                  @Field("email_type") String emailType
    );
    /**
     * page is a String, so the caller formats the page number itself, for example "2".
     */
    @FormUrlEncoded
    @POST
    Call<Object> postListReadingMaterials(@Url String url,
                                          @Field("app_id") String app_id,
                                          @Field("app_user_id") String app_user_id,
                                          @Field("page") String page,
                                          @Field("subject") String subject,
                                          @Field("device_token") String deviceToken
    );
    /**
     * A fixed-path call with nine form fields. v2, is_group_wise and group_id are sent exactly as
     * the strings given.
     */
    @FormUrlEncoded
    @POST("userControlJson/autoAttendance")
    Call<Object> postOnlineClassAttendance(@Field("app_id") String app_id,
                                          @Field("app_user_id") String app_user_id,
                                          @Field("online_class_id") String onlineClassId,
                                          @Field("v2") String v2,
                                          @Field("class") String className,
                                          @Field("section") String section,
                                          @Field("subject") String subject,
                                          @Field("is_group_wise") String isGroupWise,
                                          @Field("group_id") String groupId
    );

    @FormUrlEncoded
    @POST
    Call<Object> postSubjectListReadingMaterials(@Url String url,
                                                  @Field("app_id") String app_id,
                                                  @Field("app_user_id") String app_user_id,
                                                 @Field("device_token") String deviceToken
    );
    @FormUrlEncoded
    @POST
    Call<Object> postSubjectListMCQ(@Header("Public-key") String publicKey,
                                                 @Url String url,
                                                 @Field("app_id") String app_id,
                                                 @Field("app_user_id") String app_user_id
    );
    /**
     * chapterQuestion and reviewAnswers take identical fields, and only the path differs between
     * them.
     */
    @FormUrlEncoded
    @POST("userControlJson/chapterQuestion")
    Call<Object> mcqChapterQuestion(
            @Field("app_id") String app_id,
            @Field("app_user_id") String app_user_id,
            @Field("chapter_id") String chapter_id,
            @Field("exam_id") String exam_id,
            @Field("exam_detail_id") String exam_detail_id
    );
    @FormUrlEncoded
    @POST("userControlJson/reviewAnswers")
    Call<Object> mcqReviewAnswer(
            @Field("app_id") String app_id,
            @Field("app_user_id") String app_user_id,
            @Field("chapter_id") String chapter_id,
            @Field("exam_id") String exam_id,
            @Field("exam_detail_id") String exam_detail_id
    );
    /**
     * The JSONArray is converted with Retrofit's string conversion, which by default is its
     * toString. The server therefore receives the array as JSON text in a single form field.
     */
    @FormUrlEncoded
    @POST
    Call<Object> mcqSubjectiveAnswerSubmit(@Url String url,
                                          @Field("app_id") String app_id,
                                           @Field("app_user_id") String app_user_id,
                                           @Field("id") String id,
                                           @Field("answer_text") String answer_text,
                                           @Field("file") JSONArray file
                                           );
    /**
     * Retrofit takes a Content-Type header parameter as the body's media type, and a malformed
     * value makes building the request fail. The raw ResponseBody is not converted and must be
     * closed by the caller.
     */
    @PUT
    Call<ResponseBody> uploadJPG2(@Header("Content-Type") String contentType, @Url String url, @Body RequestBody file);

    /**
     * Here questions comes before app_user_id, and the form body follows this parameter order.
     */
    @FormUrlEncoded
    @POST
    Call<Object> mcqSubmitAnswer(@Url String url,
                                            @Field("app_id") String app_id,
                                            @Field("questions") String questions,
                                            @Field("app_user_id") String app_user_id,
                                            @Field("chapter_id") String chapter_id,
                                            @Field("exam_id") String exam_id,
                                            @Field("exam_detail_id") String exam_detail_id
                            );
    /**
     * Ten form fields. The filter, date range and today_data values are plain strings, so the
     * caller chooses their format.
     */
    @FormUrlEncoded
    @POST
    Call<Object> mcqChapterList(@Url String url,
                                  @Field("app_id") String app_id,
                                  @Field("app_user_id") String app_user_id,
                                  @Field("subject") String subject,
                                  @Field("from_date") String from_date,
                                  @Field("to_date") String to_date,
                                  @Field("filter") String filter,
                                  @Field("page") String page,
                                  @Field("today_data") String todayData,
                                  @Field("device_token") String deviceToken
    );
    /**
     * The messageFilter argument is sent as the form field notification_category.
     */
    @FormUrlEncoded
    @POST
    Call<Object> notificationV2(@Header("Public-key") String publicKey,
                                            @Url String url,
                                          @Field("app_id") String app_id,
                                           @Field("app_user_id") String app_user_id,
                                           @Field("notification_category") String messageFilter,
                                           @Field("device_token") String deviceToken
    );
    /**
     * Identifies one uploaded file by submitted_id and file_name, the same pair that postDelete
     * uses.
     */
    @FormUrlEncoded
    @POST
    Call<Object> postCaption(@Url String url,
                             @Field("app_id") String app_id,
                             @Field("app_user_id") String app_user_id,
                             @Field("submitted_id") String submitted_id,
                             @Field("file_name") String file_name,
                             @Field("caption") String caption
    );
    /**
     * The Authorization header carries the string exactly as the caller builds it, and this
     * interface adds no scheme prefix.
     */
    @FormUrlEncoded
    @POST
    Call<Object> postSignUpKhalti(@Header("Authorization") String authorization,
                             @Url String url,
                             @Field("name") String name,
                             @Field("mobile") String mobile,
                             @Field("email") String email,
                             @Field("dob") String dob,
                                  @Field("invitation_code") String invitation_code,
                                  @Field("date_type") String date_type,
                             @Field("gender") String gender
    );


    @FormUrlEncoded
    @POST
    Call<Object> postDelete(@Url String url,
                             @Field("app_id") String app_id,
                             @Field("app_user_id") String app_user_id,
                             @Field("submitted_id") String submitted_id,
                             @Field("file_name") String file_name
    );

    /**
     * teacher_user_id and subject_id select what is evaluated, while answers is a single string
     * the caller serializes.
     */
    @FormUrlEncoded
    @POST
    Call<Object> teacherEvaluationSubmit(@Url String url,
                                          @Field("app_id") String app_id,
                                          @Field("answers") String answers,
                                          @Field("app_user_id") String app_user_id,
                                          @Field("teacher_user_id") String teacherID,
                                          @Field("subject_id") String subjectID
    );
    /**
     * Sends only the key header and the two identifiers to the endpoint the caller supplies.
     */
    @FormUrlEncoded
    @POST
    Call<Object> teacherEvaluationListRequest(@Header("Public-key") String publicKey,
                                              @Url String url,
                                           @Field("app_id") String app_id,
                                           @Field("app_user_id") String app_user_id
                                           );
}
