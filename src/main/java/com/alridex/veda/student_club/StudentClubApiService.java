/*
 * Declares the Retrofit calls for student clubs, each a form-encoded POST. No path is fixed here:
 * the caller passes the full endpoint through @Url. Each call sends the key in a Public-key header
 * and posts app_id and app_user_id as form fields. Each call returns Call<Object>, so Gson yields
 * an untyped body that callers convert themselves; ClubDetailFragment, for example, turns it back
 * into JSON text and reads it with org.json. Instances come from a Retrofit client's create
 * method.
 */
package com.alridex.veda.student_club;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface StudentClubApiService {

    /**
     * The only call keyed by the device token rather than a club; it takes no
     * student_club_detail_id.
     */
    @FormUrlEncoded
    @POST
    Call<Object> getStudentClubLists(@Header("Public-key") String publicKey,
                                          @Url String url,
                                          @Field("app_id") String app_id,
                                          @Field("app_user_id") String app_user_id,
                                          @Field("device_token") String device_token
    );
    /**
     * ClubDetailFragment posts this with the club id from StudentClubActivity.sendClubId and reads
     * the data object from the reply.
     */
    @FormUrlEncoded
    @POST
    Call<Object> getStudentClubDetail(@Header("Public-key") String publicKey,
                                              @Url String url,
                                              @Field("app_id") String app_id,
                                              @Field("app_user_id") String app_user_id,
                                              @Field("student_club_detail_id") String studentClubDetailId
    );

    /**
     * Sends the same form fields as the detail call; only the method and the URL the caller passes
     * differ.
     */
    @FormUrlEncoded
    @POST
    Call<Object> getStudentClubMembers(@Header("Public-key") String publicKey,
                                          @Url String url,
                                          @Field("app_id") String app_id,
                                          @Field("app_user_id") String app_user_id,
                                          @Field("student_club_detail_id") String studentClubDetailId
    );


    /**
     * Club events are requested with the same three form fields as members and notifications.
     */
    @FormUrlEncoded
    @POST
    Call<Object> getStudentClubEvents(@Header("Public-key") String publicKey,
                                              @Url String url,
                                              @Field("app_id") String app_id,
                                              @Field("app_user_id") String app_user_id,
                                              @Field("student_club_detail_id") String studentClubDetailId
    );


    /**
     * Club notifications use the same header and form fields as the other per-club reads.
     */
    @FormUrlEncoded
    @POST
    Call<Object> getStudentClubNotifications(@Header("Public-key") String publicKey,
                                          @Url String url,
                                          @Field("app_id") String app_id,
                                          @Field("app_user_id") String app_user_id,
                                          @Field("student_club_detail_id") String studentClubDetailId
    );
    /**
     * Every event attribute goes as a plain string form field, images and profile_image included,
     * since the method is form-encoded rather than multipart; dates and times go as separate
     * fields, and no format is checked here.
     */
    @FormUrlEncoded
    @POST
    Call<Object> createStudentClubEvent(@Header("Public-key") String publicKey,
                                        @Url String url,
                                        @Field("app_id") String app_id,
                                        @Field("app_user_id") String app_user_id,
                                        @Field("student_club_detail_id") String student_club_detail_id,
                                        @Field("title") String title,
                                        @Field("description") String description,
                                        @Field("start_date") String start_date,
                                        @Field("end_date") String end_date,
                                        @Field("status") String status,
                                        @Field("event_type") String event_type,
                                        @Field("profile_image") String profile_image,
                                        @Field("images") String images,
                                        @Field("notify") String notify,
                                        @Field("start_time") String start_time,
                                        @Field("end_time") String end_time,
                                        @Field("event_location") String event_location,
                                        @Field("event_link") String event_link
    );
}
