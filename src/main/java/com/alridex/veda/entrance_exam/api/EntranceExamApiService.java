/*
 * Declares the Retrofit form-encoded POST calls for the entrance exam. Each call takes its full
 * URL at call time through @Url and returns the untyped JSON body as an Object.
 */
package com.alridex.veda.entrance_exam.api;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface EntranceExamApiService {

    @POST
    @FormUrlEncoded
    Call<Object> validateStudent(@Url String url, @Field("app_id") String app_id, @Field("registration_no") String registration_no, @Field("email") String email);

    /**
     * The access token is sent both as a request header and as a form field.
     */
    @POST
    @FormUrlEncoded
    Call<Object> getEntranceExamQuestions(@Header("access_token") String header, @Url String url, @Field("app_id") String app_id, @Field("access_token") String accessToken);

    /**
     * Sends the same access token in both a header and the form body, with the answers passed as a
     * single field.
     */
    @POST
    @FormUrlEncoded
    Call<Object> submitEntranceExam(@Header("access_token") String header, @Url String url, @Field("app_id") String app_id, @Field("question_set_id") String questionSetId, @Field("answers") String answers, @Field("access_token") String accessToken);

}
