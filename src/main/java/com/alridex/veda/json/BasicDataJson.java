/*
 * Fetches school content (home, theme, events, gallery, about, calendar, timeline, notifications,
 * staff and bus routes) and hands each result to a holder callback supplied by the caller. All
 * methods except notificationRequestV2 queue a Volley StringRequest on the shared AppController
 * queue, and most pass the raw body through unparsed. On error they pass a fixed fallback string
 * instead, usually empty but "no-data" for home and a fixed value for the theme.
 * notificationRequestV2 uses a Retrofit client and maps the reply into NotificationModelV2, and
 * busRoutesJsonRequest unwraps "status" and "message" before calling back. Every method returns
 * before its reply arrives, and the class holds no state.
 */
package com.alridex.veda.json;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceManager;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.Utilities.UserUtil;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.helper.AppController;
import com.alridex.veda.interfaces.AboutDataHolder;
import com.alridex.veda.interfaces.BusRoutesInterface;
import com.alridex.veda.interfaces.CalendarDataHolder;
import com.alridex.veda.interfaces.EventDataHolder;
import com.alridex.veda.interfaces.GalleryDataHolder;
import com.alridex.veda.interfaces.HomeDataHolder;
import com.alridex.veda.interfaces.NotificationData;
import com.alridex.veda.interfaces.NotificationDataHolder;
import com.alridex.veda.interfaces.StaffDataHolder;
import com.alridex.veda.interfaces.ThemeHolder;
import com.alridex.veda.interfaces.TimelineDataHolder;
import com.alridex.veda.model.NotificationModelV2;
import com.alridex.veda.retrofit.ApiClient;
import com.alridex.veda.retrofit.RetrofitApiService;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;

public class BasicDataJson {

  /**
   * The two-argument StringRequest sends a GET. On failure the holder receives the literal
   * "no-data", which it must treat as an error marker rather than as a body.
   */
  public void homeJsonRequest(final HomeDataHolder mHomeDataHolder) {

    String url1 = "https://www.school-app.example/school/json/home/" + AppConstants.appId;

    StringRequest stringRequest = new StringRequest(url1, new Response.Listener<String>() {
      @Override public void onResponse(String response) {
        mHomeDataHolder.setHomeDataHolder(response);
      }
    }, new Response.ErrorListener() {
      @Override public void onErrorResponse(VolleyError error) {
        String error1 = "no-data";
        mHomeDataHolder.setHomeDataHolder(error1);
      }
    });
    AppController.getInstance().addToRequestQueue(stringRequest);
  }

  /**
   * fetch application theme /json/theme/{webapppid}
   */
  public void themeJsonRequest(final ThemeHolder mThemeHolder) {

    // GET for the theme; the raw body goes to the holder unparsed.
    String url3 = "https://www.school-app.example/school/json/theme/" + AppConstants.appId;

    StringRequest stringRequest = new StringRequest(url3, new Response.Listener<String>() {
      @Override
      public void onResponse(String response) {
        mThemeHolder.setThemeDataHolder(response);
      }
    }, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
        // Any error sends this fixed string in place of a reply, so the holder cannot tell a
        // failed fetch from a body equal to it.
        String error1 = "D84315";
        mThemeHolder.setThemeDataHolder(error1);
      }
    });
    AppController.getInstance().addToRequestQueue(stringRequest);
  }


  public void eventJsonRequest(EventDataHolder eventDataHolder) {

    // GET with an explicit retry policy, unlike the other unauthenticated fetches in this class.
    String url2 = "https://www.school-app.example/school/json/event_list/" + AppConstants.appId;

    StringRequest stringRequest = new StringRequest(Request.Method.GET, url2,
        new Response.Listener<String>() {
          @Override public void onResponse(String response) {
            eventDataHolder.setEventDataHolder(response);
          }
        }, new Response.ErrorListener() {
      @Override public void onErrorResponse(VolleyError error) {
        // An empty string is the failure signal for events.
        eventDataHolder.setEventDataHolder("");

      }
    });

    // Same policy as the attendance request: 5000 ms first, growing to 15000 ms on the retry.
    stringRequest.setRetryPolicy(
        new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            2.0F));
    AppController.getInstance().addToRequestQueue(stringRequest);
  }

  public void galleryJsonRequest(final GalleryDataHolder galleryDataHolder) {

    // No retry policy is set, so Volley's default timeout and retry count apply.
    String url1 = "https://www.school-app.example/school/json/album/" + AppConstants.appId;

    StringRequest stringRequest = new StringRequest(Request.Method.GET, url1,
        new Response.Listener<String>() {
          @Override public void onResponse(String response) {
            galleryDataHolder.setGalleryDataHolder(response);
          }
        }, new Response.ErrorListener() {
      @Override public void onErrorResponse(VolleyError error) {
        String errorMsg = "";
        galleryDataHolder.setGalleryDataHolder(errorMsg);

      }
    });

    AppController.getInstance().addToRequestQueue(stringRequest);

  }

  /**
   * Authenticated POST variant; the caller supplies the user id, token and key instead of this
   * method reading preferences. The app id goes both into the URL path and into the form body.
   */
  public void galleryJsonRequestV2(final GalleryDataHolder galleryDataHolder,
      final String appUserId, final String device_token, final String publicKey) {
    StringRequest stringRequest = new StringRequest(Request.Method.POST,
        "https://www.school-app.example/school/userControlJson/album/" + AppConstants.appId,
        new Response.Listener<String>() {
          @Override public void onResponse(String response) {
            galleryDataHolder.setGalleryDataHolder(response);
          }
        }, new Response.ErrorListener() {
      @Override public void onErrorResponse(VolleyError error) {
          // Logs the Volley error under tag "ddd" before falling back to an empty string.
          Log.d("ddd",  "ddd: "+error);

        String errorMsg = "";
        galleryDataHolder.setGalleryDataHolder(errorMsg);
      }
    }) {

      @Override public Map<String, String> getHeaders() throws AuthFailureError {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("Public-key", publicKey);
        return params;
      }

      @Override protected Map<String, String> getParams() throws AuthFailureError {
        HashMap<String, String> params = new HashMap<>();
        params.put("app_id", AppConstants.appId);
        params.put("app_user_id", appUserId);
        params.put("device_token", device_token);
        return params;
      }
    };

    AppController.getInstance().addToRequestQueue(stringRequest);
  }

  public void aboutJsonRequest(final AboutDataHolder aboutDataHolder) {

    // Unauthenticated GET; an empty string signals failure.
    String url1 = "https://www.school-app.example/school/json/aboutV2/" + AppConstants.appId;

    StringRequest stringRequest = new StringRequest(Request.Method.GET, url1,
        new Response.Listener<String>() {
          @Override public void onResponse(String response) {
            aboutDataHolder.setAboutDataHolder(response);
          }
        }, new Response.ErrorListener() {
      @Override public void onErrorResponse(VolleyError error) {
        aboutDataHolder.setAboutDataHolder("");

      }
    });
    AppController.getInstance().addToRequestQueue(stringRequest);
  }

  public void calendarJsonRequest(final CalendarDataHolder mCalendarDataHolder) {

    // Calendar events; this and calendarJsonSettingsRequest call the same setCalendarDataHolder
    // method.
    String url1 = "https://www.school-app.example/school/json/calendarV2/" + AppConstants.appId;

    StringRequest stringRequest = new StringRequest(url1, new Response.Listener<String>() {
      @Override public void onResponse(String response) {
        mCalendarDataHolder.setCalendarDataHolder(response);
      }
    }, new Response.ErrorListener() {
      @Override public void onErrorResponse(VolleyError error) {
        String error1 = "";
        mCalendarDataHolder.setCalendarDataHolder(error1);
      }
    });
    AppController.getInstance().addToRequestQueue(stringRequest);
  }

  public void calendarJsonSettingsRequest(final CalendarDataHolder calenderSetting) {

    // Shares the callback with calendarJsonRequest, so one holder given both requests cannot tell
    // which reply arrived; separate holders keep them apart.
    String url1 = "https://www.school-app.example/school/json/calendarCategory/" + AppConstants.appId;

    StringRequest stringRequest = new StringRequest(url1, new Response.Listener<String>() {
      @Override public void onResponse(String response) {
        calenderSetting.setCalendarDataHolder(response);
      }
    }, new Response.ErrorListener() {
      @Override public void onErrorResponse(VolleyError error) {
        String error1 = "";
        calenderSetting.setCalendarDataHolder(error1);
      }
    });
    AppController.getInstance().addToRequestQueue(stringRequest);
  }

  public void timelineJsonRequest(final TimelineDataHolder timelineDataHolder) {

    // Timeline GET; the raw body is passed through and an empty string means failure.
    String url1 = "https://www.school-app.example/school/json/timelineV2/" + AppConstants.appId;

    StringRequest stringRequest = new StringRequest(url1, new Response.Listener<String>() {
      @Override
      public void onResponse(String response) {
        timelineDataHolder.setTimelineDataHolder(response);
      }
    }, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
        String error1 = "";
        timelineDataHolder.setTimelineDataHolder(error1);
      }
    });
    AppController.getInstance().addToRequestQueue(stringRequest);
  }

  /**
   * Fetches General Notifications
   */
  public void notificationJsonRequestSplash(Context context,
      final NotificationDataHolder mNotificationDataHolder) {

    // Only the user name is used below, to build the storage key.
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    String userId = prefs.getString("app_user_id", "");
    String appUserName = prefs.getString("userName", "");

    StringBuilder notificationPrefs = new StringBuilder();

    String genUrl = "https://www.school-app.example/school/json/notificationV3" + AppConstants.appId;

    // The key is "notificationResponseGeneral" followed by the user name, for example
    // "notificationResponseGeneralabc" for user "abc". It is passed on both success and failure.
    notificationPrefs.append("notificationResponseGeneral");
    notificationPrefs.append(appUserName);

    StringRequest stringRequest2 = new StringRequest(genUrl, new Response.Listener<String>() {
      @Override
      public void onResponse(String response) {
        // The body is not parsed here; the holder gets the key and the raw text.
        mNotificationDataHolder.setNotificationDataHolder(String.valueOf(notificationPrefs), response);
      }
    }, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
        String error1 = "";
        mNotificationDataHolder.setNotificationDataHolder(String.valueOf(notificationPrefs), error1);
      }
    });
    AppController.getInstance().addToRequestQueue(stringRequest2);

  }

  /**
   * Fetches General or Custom Notifications
   */
  public void notificationRequestV2(Context context, final NotificationData mNotificationData,
      String notificationType, String url, String purpose) {

    String url2;
    if (Integer.parseInt(purpose) == 0) {
      url2 = "https://www.school-app.example/school/" + url;
    } else {
      url2 = url;
    }
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    String appUserName = prefs.getString("userName", "");
    String app_user_id = prefs.getString("app_user_id", "");
    String device_token = prefs.getString("device_token", "");
    String appId = AppConstants.appId;

    StringBuilder notificationPrefs = new StringBuilder();

    // "general" in any case selects the general key; every other type, including an empty string,
    // selects "notificationResponseCustom" plus the user name.
    if (notificationType.equalsIgnoreCase("general")) {
      notificationPrefs.append("notificationResponseGeneral");
      notificationPrefs.append(appUserName);
    } else {
      notificationPrefs.append("notificationResponseCustom");
      notificationPrefs.append(appUserName);
    }

    String publicKey = prefs.getString("publicKey", "");



    // Runs asynchronously; on Android, Retrofit delivers these callbacks on the main thread by
    // default.
    ApiClient.getClient().create(RetrofitApiService.class)
        .notificationV2(publicKey, url2, appId, app_user_id, notificationType, device_token)
        .enqueue(new Callback<Object>() {
          @Override
          public void onResponse(@NonNull Call<Object> call, @NonNull retrofit2.Response<Object> response) {
            try {
              // Retrofit yields the body as a generic Object, which Gson turns back into JSON text
              // for org.json. A null body, such as on a non-2xx reply, becomes "null"; the
              // JSONObject constructor rejects that, and the catch reports statusFalse with an
              // empty message.
              JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));
              Gson gson;


              NotificationModelV2 notificationModelV2 = new NotificationModelV2();
              if (jsonObject.getString("status").equals("true")) {
                // Checked only when status is "true"; on logout no data callback fires. The
                // context must be an Activity.
                if (jsonObject.has("login")){
                  Activity activity = (Activity) context;
                  new UserUtil().removeUnauthorizedLogin(activity);
                }else{
                  gson = new GsonBuilder().create();
                  // The whole reply object, not just "message", is mapped onto
                  // NotificationModelV2.
                  notificationModelV2 = gson.fromJson(String.valueOf(jsonObject), new TypeToken<NotificationModelV2>() {}.getType() );
                  mNotificationData.setNotificationData(String.valueOf(notificationPrefs), notificationModelV2);
                }
              } else {
                // A reply without "message" throws here and falls through to the catch with an
                // empty message.
                String jsonMessage = jsonObject.getString("message");
                mNotificationData.statusFalse(String.valueOf(notificationPrefs), jsonMessage);

              }
            } catch (JSONException e) {
              e.printStackTrace();
              mNotificationData.statusFalse(String.valueOf(notificationPrefs), "");
            }
          }

          @Override
          public void onFailure(@NonNull Call<Object> call, @NonNull Throwable error) {
            if (error instanceof HttpException) {
              Log.d("Error","response : "+error.getLocalizedMessage());
            }
            if (error instanceof IOException) {
              Log.d("Error","response : "+error.getLocalizedMessage());
            }
            Utilities.CustomToast.networkErrorToast();
          }
        });
  }

  /**
   * fetches staff data
   * /json/staffList/{webapppid}
   */

  public void staffJsonRequest(final StaffDataHolder mStaffDataHolder) {
    String staffUrl = "https://www.school-app.example/school/json/staffList/" + AppConstants.appId;
    // GET for the staff list; the body is passed through raw and an empty string means failure.
    StringRequest staffRequest = new StringRequest(staffUrl, new Response.Listener<String>() {
      @Override
      public void onResponse(String response) {
        mStaffDataHolder.setStaffDataHolder(response);
      }
    }, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
        String error1 = "";
        mStaffDataHolder.setStaffDataHolder(error1);
      }
    });
    AppController.getInstance().addToRequestQueue(staffRequest);
  }


  public void busRoutesJsonRequest(final BusRoutesInterface busRoutesInterface) {
    String busRoutesUrl = "https://www.school-app.example/school/json/busRoutes/" + AppConstants.appId;
    // Only GET here that parses its reply. {"status":"true","message":[...]} gives ("true",
    // "[...]") with message re-serialized as text. Any other status, a JSON error or a network
    // error gives ("false", "").
    StringRequest busRoutesRequest = new StringRequest(busRoutesUrl, new Response.Listener<String>() {
      @Override
      public void onResponse(String response) {
        JSONObject jsonObject;
        try {
          jsonObject = new JSONObject(response);
          String status = jsonObject.getString("status");
          if (status.equals("true")) {
            String json = jsonObject.getString("message");

            busRoutesInterface.setBusRoutesInterface(status, json);

          }else{
            busRoutesInterface.setBusRoutesInterface("false","");
          }
        } catch (JSONException e) {
          e.printStackTrace();
          busRoutesInterface.setBusRoutesInterface("false","");
        }
      }
    }, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
        busRoutesInterface.setBusRoutesInterface("false","");
      }
    });

    AppController.getInstance().addToRequestQueue(busRoutesRequest);
  }


}
