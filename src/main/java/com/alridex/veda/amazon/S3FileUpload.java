/*
 * Uploads assignment files in two stages, then submits the assignment separately.
 * uploadAssignmentVolley posts the requested file names to a server endpoint and parses the reply
 * into S3SignedUrlModel entries. It pairs each local File with the entry of the same name and then
 * calls uploadImage. uploadImage and retReq form a chain: each successful PUT marks its entry
 * uploaded and calls uploadImage again to start the next pending one, while isUploading stops a
 * second transfer starting meanwhile. Progress, completion and errors reach the caller through
 * AssignmentFilesUploadedListener. uploadAssignmentVedaServer is an independent POST whose raw
 * response goes to an AssignmentSubmittedListener.
 */
package com.alridex.veda.amazon;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.helper.AppController;
import com.alridex.veda.retrofit.ApiClient;
import com.alridex.veda.retrofit.RetrofitApiService;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressWarnings({"CanBeFinal", "unused", "FieldCanBeLocal", "CharsetObjectCanBeUsed"})
public class S3FileUpload {
    private String TAG = "S3FileUpload";
    // Entries from the last accepted signed-URL response; replaced on each successful reply and
    // walked in list order by uploadImage.
    private List<S3SignedUrlModel> s3SignedUrlModels;
    // Successful PUTs in the current batch, reset at the start of uploadAssignmentVolley; when it
    // equals the size of s3SignedUrlModels the batch is complete.
    private int uploadCount = 0;
    private AssignmentFilesUploadedListener assignmentFilesUploadedListener;
    // True from the moment retReq starts a PUT until its callback runs, so uploadImage will not
    // start another transfer in between.
    private boolean isUploading = false;

    public void uploadAssignmentVolley(List<String> filesName, List<File> fileList, AssignmentFilesUploadedListener assignmentFilesUploadedListener) {
        uploadCount = 0;
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(AppController.getInstance().getAppContext());
        // Missing preferences fall back to empty strings, which are still sent as the user id
        // parameter and the Public-key header.
        String appuserid = sharedPreferences.getString("app_user_id", "");
        String publicKey = sharedPreferences.getString("publicKey", "");
        String app_id = AppConstants.appId;
        this.assignmentFilesUploadedListener = assignmentFilesUploadedListener;
        StringRequest strReq = new StringRequest(Request.Method.POST,
                "https://www.school-portal.example/school/awsVeda/getSignedUrl", response -> {
            Utilities.showDebug(TAG, new Gson().toJson(response));
            try {
                JSONObject jsonObject = new JSONObject(response);
                // Only a status of "true" (any case) proceeds; otherwise, and on any parse
                // exception below, the caller gets onUploadError, while a Volley network error
                // gives onUploadFailedInitially instead.
                if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                    s3SignedUrlModels = new GsonBuilder().create().fromJson(jsonObject.getString("message"),
                            new TypeToken<List<S3SignedUrlModel>>() {
                            }.getType());
                    // Each local file is attached to the first entry whose file name matches its
                    // name ignoring case, e.g. local scan.JPG pairs with an entry named scan.jpg;
                    // entries with no matching file keep a null localFile.
                    for (File file : fileList) {
                        for (S3SignedUrlModel s3SignedUrlModel : s3SignedUrlModels) {
                            if (s3SignedUrlModel.getFile().equalsIgnoreCase(file.getName())) {
                                s3SignedUrlModel.setLocalFile(file);
                                break;
                            }
                        }
                    }
                    uploadImage();
                } else {
                    assignmentFilesUploadedListener.onUploadError();
                }
            } catch (Exception e) {
                assignmentFilesUploadedListener.onUploadError();
                e.printStackTrace();
            }
        }, error -> assignmentFilesUploadedListener.onUploadFailedInitially()) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                params.put("app_id", app_id);
                params.put("app_user_id", appuserid);
                params.put("feature_name", "submit-assignment");
                // The whole names list travels as one JSON array string, e.g. ["a.pdf","b.jpg"].
                params.put("files_name", new Gson().toJson(filesName));
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                params.put("Public-key", publicKey);
                return params;
            }
        };
        // Initial timeout 5000 ms with Volley's default retry count; multiplier 2 adds twice the
        // current timeout on each retry, so 5000 ms becomes 15000 ms.
        strReq.setRetryPolicy(new DefaultRetryPolicy(5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                2));
        AppController.getInstance().addToRequestQueue(strReq);
    }

    // Uploads one pending file at a time; each finished upload triggers the next one.
    private void uploadImage() {
        // Scans from the start on every call, so entries go out in list order; the break starts at
        // most one entry per call, and once all are uploaded nothing is started.
        for (S3SignedUrlModel s3SignedUrlModel : s3SignedUrlModels) {
            if (!s3SignedUrlModel.isUploaded() && !isUploading) {
                Utilities.showDebug("Uploading.. ", s3SignedUrlModel.getPublic_url());
                retReq(s3SignedUrlModel, s3SignedUrlModel.getLocalFile(), new FileSubmitted() {
                    @Override
                    public void onUploadSuccess() {
                        // For the last file onUploadComplete fires before onFileUploaded, e.g.
                        // with 3 entries the third success calls onUploadComplete and then
                        // onFileUploaded(3).
                        uploadCount++;
                        if (s3SignedUrlModels.size() == uploadCount)
                            assignmentFilesUploadedListener.onUploadComplete(s3SignedUrlModels);
                        assignmentFilesUploadedListener.onFileUploaded(uploadCount);
                    }

                    @Override
                    public void onError() {
                        assignmentFilesUploadedListener.onUploadError();
                    }
                });
                break;
            }
        }
    }

    private void retReq(S3SignedUrlModel s3SignedUrlModel, File file, FileSubmitted fileSubmitted) {
        isUploading = true;
        // Text after the last dot picks the content type: notes.PDF gives pdf and application/pdf,
        // any other extension (png included) is sent as image/jpeg, and a name without a dot is
        // used whole as the extension.
        String extension = s3SignedUrlModel.getFile().substring(s3SignedUrlModel.getFile().lastIndexOf('.') + 1);
        String mediaType;
        if (extension.equalsIgnoreCase("pdf"))
            mediaType = "application/pdf";
        else mediaType = "image/jpeg";
        final RetrofitApiService apiService = ApiClient.getClientRx().create(RetrofitApiService.class);
        RequestBody requestBody = RequestBody.create(MediaType.parse(mediaType), file);

        // The signed put_url is passed to uploadJPG2 together with the same media type used for
        // the body.
        Call<ResponseBody> call = apiService.uploadJPG2(mediaType, s3SignedUrlModel.getPut_url(), requestBody);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (!response.isSuccessful()) {
                    // A non-2xx response is routed through onFailure, so HTTP errors and transport
                    // errors reset the flag and report onError the same way.
                    onFailure(call, new IllegalStateException("HTTP " + response.code()));
                    return;
                }
                Utilities.showDebug("Uploaded.. ", s3SignedUrlModel.getPublic_url());
                s3SignedUrlModel.setUploaded(true);
                // Dropping the File after success leaves the entry holding only its names and URLs
                // when the list reaches onUploadComplete.
                s3SignedUrlModel.setLocalFile(null);
                // The listener is told before isUploading is cleared and the next upload starts,
                // so onFileUploaded counts arrive in order.
                fileSubmitted.onUploadSuccess();
                isUploading = false;
                uploadImage();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failed entry stays pending and no further uploadImage call is made here, so
                // the chain stops at this file.
                s3SignedUrlModel.setUploaded(false);
                isUploading = false;
                fileSubmitted.onError();
            }
        });
    }

    // Callbacks for the signed-URL request and the per-file uploads started by
    // uploadAssignmentVolley.
    public interface AssignmentFilesUploadedListener {
        void onFileUploaded(int uploadCount);

        void onUploadComplete(List<S3SignedUrlModel> fileList);

        void onUploadError();

        void onUploadFailedInitially();
    }

    // Per-file result hook that uploadImage hands to retReq for a single PUT.
    public interface FileSubmitted {
        void onUploadSuccess();

        void onError();
    }

    // Callbacks for uploadAssignmentVedaServer: the raw response string on success, or an error.
    public interface AssignmentSubmittedListener {
        void onUploaded(String response);

        void onError();
    }

    // File URLs and captions are sent as JSON array strings; any Volley response, whatever its
    // content, is passed unparsed to onUploaded, and only a Volley error gives onError.
    public void uploadAssignmentVedaServer(String assignmentId, String description, List<String> fileUrl, List<String> caption, AssignmentSubmittedListener assignmentSubmittedListener) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(AppController.getInstance().getAppContext());
        String appuserid = sharedPreferences.getString("app_user_id", "");
        String publicKey = sharedPreferences.getString("publicKey", "");
        String app_id = AppConstants.appId;

        StringRequest strReq = new StringRequest(Request.Method.POST,
                "https://www.school-portal.example/school/userControlJson/submitAssignmentV2", response -> {
            Utilities.showDebug(TAG, new Gson().toJson(response));
            assignmentSubmittedListener.onUploaded(response);
        }, error -> assignmentSubmittedListener.onError()) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                params.put("app_id", app_id);
                params.put("app_user_id", appuserid);
                params.put("assignment_id", assignmentId);
                params.put("description", description);
                params.put("file", new Gson().toJson(fileUrl));
                params.put("caption", new Gson().toJson(caption));
                Utilities.showDebug("Assigment submit", new Gson().toJson(params));
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                params.put("Public-key", publicKey);
                return params;
            }
        };
        // Same retry policy as the signed-URL request: 5000 ms initial timeout, default retry
        // count, multiplier 2.
        strReq.setRetryPolicy(new DefaultRetryPolicy(5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                2));
        AppController.getInstance().addToRequestQueue(strReq);
    }


}
