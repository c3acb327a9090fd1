/*
 * Declares the Retrofit endpoints the app calls: eatery wallet and order queries, book search,
 * library and club lists, payment-proof submission and file upload. Every POST sends form-encoded
 * fields, and most carry app_id, app_user_id and a Public-key header. Methods with a @Url
 * parameter call a caller-supplied address instead of a fixed path. searchBooks leaves out any
 * null filter field. The JSONArray of file names is sent as its JSON text.
 */
package com.alridex.veda.common

import com.alridex.veda.eatery.data.model.BankDetailDto
import com.alridex.veda.eatery.data.model.LoadPendingResponse
import com.alridex.veda.eatery.data.model.LoadResponse
import com.alridex.veda.eatery.data.model.OrderDetailResponse
import com.alridex.veda.eatery.data.model.StudentWalletDetailResponse
import com.alridex.veda.search_books.model.BookData
import com.alridex.veda.search_books.model.LibraryResponse
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.json.JSONArray
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Url

interface APIs {

    //eatery apis
    @FormUrlEncoded
    @POST("/api/student/v1/bank/getDetails")
    suspend fun getBankDetail(
        @Field("app_id") appId : String,
        @Field("app_user_id") appUserId : String,
        @Header("Public-key") key : String,
        @Field("type") type : String = "eatery"
    ) : Response<BankDetailDto>

    /**
     * The reply is wrapped in Response, so an HTTP error arrives as a non-successful Response
     * rather than an exception.
     */
    @FormUrlEncoded
    @POST("/api/student/v1/eatery/orderDetail")
    suspend fun getOrderDetail(
        @Field("app_id") appId : String,
        @Field("app_user_id") appUserId : String,
        @Header("Public-key") key : String,
        @Field("order_id") orderId : String
    ) : Response<OrderDetailResponse>

    /**
     * Shares its path with getStudentTransactionHistory, and only the default type field ("load"
     * versus "transaction") and the response class differ. Changing either default changes which
     * of the two this method asks for.
     */
    @FormUrlEncoded
    @POST("/api/student/v1/eatery/studentWalletDetail")
    suspend fun getWalletLoadHistory(
        @Field("app_id") appId : String,
        @Field("app_user_id") appUserId : String,
        @Header("Public-key") key : String,
        @Field("type") type : String = "load"
    ) : Response<LoadResponse>

    /**
     * status defaults to the string "0", sent as a form field like the others.
     */
    @FormUrlEncoded
    @POST("/api/student/v1/eatery/loadRequestList")
    suspend fun getLoadPendingList(
        @Field("app_id") appId : String,
        @Field("app_user_id") appUserId : String,
        @Header("Public-key") key : String,
        @Field("status") status : String = "0"
    ) : Response<LoadPendingResponse>

    @FormUrlEncoded
    @POST("/api/student/v1/eatery/studentWalletDetail")
    suspend fun getStudentTransactionHistory(
        @Field("app_id") appId : String,
        @Field("app_user_id") appUserId : String,
        @Header("Public-key") key : String,
        @Field("type") type : String = "transaction"
    ) : Response<StudentWalletDetailResponse>

    // books, library, payment document, student club
    @FormUrlEncoded
    @POST
    suspend fun searchBooks(
        @Header("Public-key") key : String,
        @Url url : String,
        @Field("app_id") appId : String,
        @Field("app_user_id") appUserId : String,
        @Field("book_name") bookName: String?,
        @Field("book_rack") bookRack: String?,
        @Field("book_type") bookType: String?
    ) : BookData

    /**
     * Returns Response<LibraryResponse>, while searchBooks returns BookData directly. A non-2xx
     * reply to searchBooks therefore throws instead of returning.
     */
    @FormUrlEncoded
    @POST
    suspend fun getLibrary(
        @Header("Public-key") key : String,
        @Url url : String,
        @Field("app_id") appId : String,
        @Field("app_user_id") appUserId : String,
        @Field("device_token") deviceToken :String
    ) : Response<LibraryResponse>

    /**
     * The image goes as a single string field, not a multipart part. The Public-key header's
     * position among the parameters does not affect the request.
     */
    @FormUrlEncoded
    @POST("/api/student/v1/eatery/sendLoadRequest")
    suspend fun submitPaymentDocument(
        @Field("app_id") appId: String,
        @Field("app_user_id") appUserId: String,
        @Field("amount") amount: String,
        @Field("image") images: String,
        @Header("Public-key") key : String
    ): Response<SimpleResponse>

    /**
     * Typed as Response<Any>, so Gson produces untyped maps and lists that callers must read by
     * key.
     */
    @FormUrlEncoded
    @POST
    suspend fun getStudentClubLists(
        @Header("Public-key") key: String,
        @Url url: String,
        @Field("app_id") appId: String,
        @Field("app_user_id") appUserId: String,
        @Field("device_token") deviceToken: String
    ): Response<Any>

    // file upload
    @FormUrlEncoded
    @POST("awsVeda/getSignedUrl")
    suspend fun uploadFileNamesToAws(
        @Field("feature_name") featureName: String,
        @Field("files_name") filesName: JSONArray,
        @Header("Public-key") key: String,
        @Field("app_id") appId: String,
        @Field("app_user_id") appUserId: String,
        @Field("authentication_level") authenticationLevel: String = "client"
    ): Response<AwsUrlResponse>


    /**
     * Takes a full URL and sends no Public-key header or form fields. contentType is set as the
     * Content-Type header for the raw body.
     */
    @PUT
    suspend fun uploadFile(
        @Header("Content-Type") contentType: String,
        @Url url: String,
        @Body requestBody: RequestBody
    ): Response<ResponseBody>
}
