/*
 * Posts a request for the signed-in user's attendance and turns the reply into one of two model
 * shapes, chosen by the reply's "attendance_type" field: a per-month list of per-subject counts,
 * or a date-based summary with today, last-seven-days, monthly and total figures.
 * requestAttendanceNew builds a Volley POST whose form fields and Public-key header are read from
 * default shared preferences, queues it on the shared AppController queue, and parses the reply in
 * the response callback. The date-based branch hands the raw reply to getAttendanceFromJson.
 * Either result is serialized with Gson and stored under the "attendance" preference key before
 * the holder hears of success, while JSON errors, network errors and unmatched replies report
 * false with a null payload.
 */
package com.alridex.veda.json;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.SubjectBasedAttendance.json.SubjectBasedAttendanceHolder;
import com.alridex.veda.SubjectBasedAttendance.model.SubjectBasedAttendanceDetailModel;
import com.alridex.veda.SubjectBasedAttendance.model.SubjectBasedMonthAttendanceModel;
import com.alridex.veda.Utilities.UserUtil;
import com.alridex.veda.helper.AppController;
import com.alridex.veda.model.LastSevenDays;
import com.alridex.veda.model.Monthly;
import com.alridex.veda.model.StudentAttendance;
import com.alridex.veda.model.Today;
import com.alridex.veda.model.Total;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttendanceJson {

  /**
   * Returns at once; the holder is called later from Volley's callbacks, so callers must not
   * expect the "attendance" preference to be updated when this method returns.
   */
  public void requestAttendanceNew(final String device_token, final Context context,
      final SubjectBasedAttendanceHolder subjectBasedAttendanceHolder) {
    SharedPreferences mPref = PreferenceManager.getDefaultSharedPreferences(context);
    // One editor serves both success branches, and both write the same "attendance" key, so the
    // stored value's shape depends on which branch ran last.
    final SharedPreferences.Editor mEditor = mPref.edit();

    StringRequest stringRequest = new StringRequest(Request.Method.POST,
        "https://www.school-app.example/school/userControlJson/attendanceV2",
        new Response.Listener<String>() {
          @Override public void onResponse(String response) {
            {
              try {
                JSONObject mainObject = new JSONObject(response);
                // A "login" key marks the session as rejected; the context is cast to Activity
                // without a check. Parsing still continues afterwards, so the holder is still
                // called below.
                if (mainObject.has("login")){
                  Activity activity = (Activity) context;
                  new UserUtil().removeUnauthorizedLogin(activity);
                }
                // Status and attendance_type are read with getString, so a reply missing either
                // key throws JSONException and lands in the catch block as a failure. The
                // comparison ignores case, so "True" and "SUBJECT" also match.
                if (mainObject.getString("status").equalsIgnoreCase("true") && mainObject.getString("attendance_type").equalsIgnoreCase("subject")) {
                  // Each element of "message" is one month, for example {"month": ...,
                  // "attendance": [{"subject", "operating_days", "absent_days", "present_days"},
                  // ...]}. It becomes one month model that holds one detail model per subject
                  // entry, kept in reply order.
                  JSONArray mainObj = mainObject.getJSONArray("message");
                  List<SubjectBasedMonthAttendanceModel> holder=new ArrayList<>();
                  for(int i=0;i<mainObj.length();i++)
                  {
                    JSONObject jsonObject=mainObj.getJSONObject(i);
                    SubjectBasedMonthAttendanceModel model=new SubjectBasedMonthAttendanceModel();
                    model.setMonth(jsonObject.getString("month"));
                    JSONArray mArray=  jsonObject.getJSONArray("attendance");
                    ArrayList<SubjectBasedAttendanceDetailModel> models=new ArrayList<>();
                    for (int j=0;j<mArray.length();j++)
                    {
                      SubjectBasedAttendanceDetailModel detailModel=new SubjectBasedAttendanceDetailModel();
                      JSONObject subobject=  mArray.getJSONObject(j);
                      detailModel.setSubject(subobject.getString("subject"));
                      // getInt accepts numbers or numeric strings; any other value throws, fails
                      // the whole reply and stores nothing, because the commit below is never
                      // reached.
                      detailModel.setOperating_days(subobject.getInt("operating_days"));
                      detailModel.setAbsent_days(subobject.getInt("absent_days"));
                      detailModel.setPresent_days(subobject.getInt("present_days"));
                      models.add(detailModel);
                    }
                    model.setSubjectBasedAttendanceDetailModels(models);
                    holder.add(model);

                  }

                  // Stores a JSON array of month models; code that reads "attendance" must also
                  // handle the single StudentAttendance object written by the date branch.
                  String temp = new Gson().toJson(holder);
                  mEditor.putString("attendance", temp);
                  // commit writes synchronously before the holder is notified, so a listener that
                  // reads the preference sees the new value.
                  mEditor.commit();
                  subjectBasedAttendanceHolder.onSubjectBasedAttendanceSet(true, "",holder);
                } else if ( mainObject.getString("status").equalsIgnoreCase("true") && mainObject.getString("attendance_type").equalsIgnoreCase("date") ) {
                  // getAttendanceFromJson re-parses the raw reply and checks status with a
                  // case-sensitive equals. A status of "True" passes the check above but yields
                  // null there, which reports failure.
                  StudentAttendance attendance = getAttendanceFromJson(response);
                  if (attendance == null) {
                    subjectBasedAttendanceHolder.onSubjectBasedAttendanceSet(false, "",null);
                    return;
                  }
                  String attendanceString = new Gson().toJson(attendance);
                  mEditor.putString("attendance", attendanceString);
                  mEditor.commit();
                  subjectBasedAttendanceHolder.onSubjectBasedAttendanceSet(true, "",attendance);
                }else{
                  subjectBasedAttendanceHolder.onSubjectBasedAttendanceSet(false, "",null);
                }
              } catch (JSONException e) {
                subjectBasedAttendanceHolder.onSubjectBasedAttendanceSet(false, "",null);
                e.printStackTrace();
              }
            }

          }
        },
        new Response.ErrorListener() {
          // Timeouts after the retries run out, connection errors and non-2xx replies all end
          // here.
          @Override public void onErrorResponse(VolleyError error) {
            subjectBasedAttendanceHolder.onSubjectBasedAttendanceSet(false, "",null);
          }
        }) {

      // app_version is sent as the fixed value "subject"; app_user_id is an empty string if it was
      // never saved.
      @Override protected Map<String, String> getParams() throws AuthFailureError {
        HashMap<String, String> params = new HashMap<>();
        params.put("app_id", AppConstants.appId);
        params.put("app_version", "subject");
        params.put("device_token", device_token);
        params.put("app_user_id", mPref.getString("app_user_id", ""));
        return params;
      }

      @Override
      public Map<String, String> getHeaders() throws AuthFailureError {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("Public-key", mPref.getString("publicKey", ""));
        return params;
      }
    };

    // 5000 ms first timeout with Volley's default retry count; on each retry the multiplier 2.0
    // adds twice the current timeout, so 5000 ms becomes 15000 ms.
    stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
        DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 2.0F));

    AppController.getInstance().addToRequestQueue(stringRequest);

  }
  /**
   * Any missing key among total, today, last_seven_days and monthly throws, is caught and yields
   * null, so a partially filled object is never returned. All counts are kept as strings.
   */
  private StudentAttendance getAttendanceFromJson(String jobject) {

    List<Monthly> monthlyList = new ArrayList<Monthly>();
    Total total = new Total();
    Today today = new Today();
    LastSevenDays lastSevenDays = new LastSevenDays();

    try {
      JSONObject jsonObject = new JSONObject(jobject);
      String status = jsonObject.getString("status");
      // "message" is fetched with getString and parsed again, which works whether the server sends
      // it as an inline object or as an escaped JSON string; this runs before the status check.
      JSONObject message1 = new JSONObject(jsonObject.getString("message"));


      if (status.equals("true")) {

        JSONObject totalObject = message1.getJSONObject("total");

        total.setOperatingDays(totalObject.getString("operating_days"));
        total.setAbsentDays(totalObject.getString("absent_days"));
        total.setPresentDays(totalObject.getString("present_days"));

        JSONObject todayObject = message1.getJSONObject("today");
        today.setOperatingDays(todayObject.getString("operating_days"));
        today.setAbsentDays(todayObject.getString("absent_days"));
        today.setPresentDays(todayObject.getString("present_days"));
        today.setTodayDate(todayObject.getString("today"));

        JSONObject lastsevendaysObject = message1.getJSONObject("last_seven_days");
        lastSevenDays.setOperatingDays(lastsevendaysObject.getString("operating_days"));
        lastSevenDays.setAbsentDays(lastsevendaysObject.getString("absent_days"));
        lastSevenDays.setPresentDays(lastsevendaysObject.getString("present_days"));
        lastSevenDays.setFromDate(lastsevendaysObject.getString("from_date"));
        lastSevenDays.setToDate(lastsevendaysObject.getString("to_date"));

        JSONArray monthlyArray = message1.getJSONArray("monthly");

        // Months keep their reply order; an empty array gives an empty list, not null.
        for (int i = 0; i < monthlyArray.length(); i++) {
          Monthly monthly = new Monthly();

          JSONObject objects = monthlyArray.getJSONObject(i);
          monthly.setMonth(objects.getString("month"));
          monthly.setAbsentDays(objects.getString("absent_days"));
          monthly.setOperatingDays(objects.getString("operating_days"));
          monthly.setPresentDays(objects.getString("present_days"));

          monthlyList.add(monthly);

        }
        // Built only after all four sections have parsed.
        StudentAttendance attendance = new StudentAttendance();
        attendance.setToday(today);
        attendance.setLastSevenDays(lastSevenDays);
        attendance.setMonthlyList(monthlyList);
        attendance.setTotal(total);
        return attendance;
      } else {

        return null;
      }

    } catch (JSONException e) {
      e.printStackTrace();
    }
    return null;
  }
}
