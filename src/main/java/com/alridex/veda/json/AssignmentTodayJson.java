/*
 * Fetches today's homework in two ways. requestTodaysHomework posts class and section from default
 * shared preferences plus the caller's app user id and public key, and forwards the raw response
 * only when its status reads as "true", passing null for any other status, unparsable text or a
 * network error. getTodaysAssignment instead calls AssignmentJson.getAssignmentList in timeline
 * mode, parses the nested data, assignments and file arrays into model objects, and keeps only the
 * first day whose date matches Utilities.getTodaysDate(). That result reaches the caller through
 * TimelineAssignmentListener, which gets an empty list on any failure.
 */
package com.alridex.veda.json;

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
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.helper.AppController;
import com.alridex.veda.interfaces.AssignmentDataHolder;
import com.alridex.veda.model.AssignmentAssignment;
import com.alridex.veda.model.AssignmentFile;
import com.alridex.veda.model.AssignmentListOfDataModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AssignmentTodayJson {

    // region ======= TODAY'S HOMEWORK ====

    /*
    ==== RETURNS THE RAW RESPONSE OF THIS API ====
    ==== FOR THE PARSED LIST, USE getTodaysAssignment ====
     */
    public void requestTodaysHomework(
            final Context context,
            final String publicKey,
            final String appUserId,
            final AssignmentDataHolder assignmentDataHolder
    ) {

        // Class and section come from default preferences at call time; a missing key is posted as
        // an empty string.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        final String app_id = AppConstants.appId;
        final String gradeNew = preferences.getString("class", "");
        final String sectionNew = preferences.getString("section", "");

        //Creating the request to the server
        StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, "https://www.school-portal.example/school/userControlJson/todaysHomeworkV2", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {

                    JSONObject jsonObject = new JSONObject(response);

                    // getString coerces the value, so both a JSON true and the string "true" pass;
                    // any other value, such as false or "1", yields null.
                    if (jsonObject.getString("status").equals("true"))
                        assignmentDataHolder.setAssignmentDataHolder(response);
                    else
                        assignmentDataHolder.setAssignmentDataHolder(null);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Unparsable text or a missing status key throws JSONException, and the holder
                    // gets null.
                    assignmentDataHolder.setAssignmentDataHolder(null);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures also give null here, unlike AssignmentJson, which passes an
                // empty string.
                assignmentDataHolder.setAssignmentDataHolder(null);
            }
        }) {


            // Posts class, section, app id and app user id; unlike getAssignmentList, no device
            // token is sent.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("class", gradeNew);
                params.put("app_id", app_id);
                params.put("section", sectionNew);
                params.put("app_user_id", appUserId);


                return params;
            }

            // The public key goes in a Public-key header, not in the form body.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Public-key", publicKey);
                return params;
            }
        };

        //Timeout of 5sec(5000msec), 1 retry, backoff multiplier 2
        jsonObjectRequest.setRetryPolicy(new
                DefaultRetryPolicy(5000, 1, 2));

        //Adding the request to the queue of the AppController
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    /*
    ==== RETURNS TODAY'S ASSIGNMENTS AS A LIST ====
    ==== FOR THE RAW RESPONSE OF THIS API, USE requestTodaysHomework ====
     */

    public void getTodaysAssignment(Context context, TimelineAssignmentListener listener) {

        // Delegates the HTTP request to AssignmentJson and parses its raw response in the callback
        // below.
        AssignmentJson json = new AssignmentJson();

        // The trailing arguments ask for type assignments with empty from and to dates, page 0,
        // filter all, and timeline mode, which adds isTimelineHomework=1 to the form.
        json.getAssignmentList(context, new AssignmentDataHolder() {

            @Override
            public void setAssignmentDataHolder(String data) {
                // One try covers all parsing: any missing key or bad value anywhere aborts the
                // whole list and the listener gets an empty one.
                try {


                    // On network failure data is an empty string, which JSONObject rejects, so
                    // that case also ends in an empty list.
                    JSONObject jsonObject = new JSONObject(data);
                    // getBoolean accepts a JSON boolean or the strings true and false; any other
                    // value or a missing key throws.
                    Boolean status = jsonObject.getBoolean("status");

                    if (status) {

                        JSONArray jsonArray_data = jsonObject.getJSONArray("data");
                        List<AssignmentListOfDataModel> mainList = new ArrayList<>();
                        // Each element of data carries a date and an assignments array for that
                        // day.
                        for (int i = 0; i < jsonArray_data.length(); i++) {

                            JSONObject assignment_data = jsonArray_data.getJSONObject(i);

                            AssignmentListOfDataModel assignmentListOfDataModel = new AssignmentListOfDataModel();

                            // Assignments are parsed before the date is checked, so a malformed
                            // entry on an earlier day still aborts parsing even though that day
                            // would be discarded.
                            JSONArray jsonArray_assignment = assignment_data.getJSONArray("assignments");
                            List<AssignmentAssignment> assignment_list = new ArrayList<>();


                            for (int j = 0; j < jsonArray_assignment.length(); j++) {
                                JSONObject assignment_data_2 = jsonArray_assignment.getJSONObject(j);

                                AssignmentAssignment assignmentAssignment = new AssignmentAssignment();


                                // The file array is required on every assignment, though it may be
                                // empty; each item needs caption, type and file keys.
                                JSONArray jsonArray_file = assignment_data_2.getJSONArray("file");

                                List<AssignmentFile> arrayList_assignmentFile = new ArrayList<>();

                                for (int k = 0; k < jsonArray_file.length(); k++) {
                                    JSONObject assignment_data_3 = jsonArray_file.getJSONObject(k);

                                    arrayList_assignmentFile.add(new AssignmentFile(assignment_data_3.getString("caption"), assignment_data_3.getString("type"), assignment_data_3.getString("file")));
                                }


                                // Submitted files use the same three keys and become a separate
                                // list.
                                JSONArray jsonArray_submitted_file = assignment_data_2.getJSONArray("submitted_file");

                                List<AssignmentFile> arrayList_assignmentSubmittedFile = new ArrayList<>();

                                for (int k = 0; k < jsonArray_submitted_file.length(); k++) {
                                    JSONObject assignment_data_3 = jsonArray_submitted_file.getJSONObject(k);

                                    arrayList_assignmentSubmittedFile.add(new AssignmentFile(assignment_data_3.getString("caption"), assignment_data_3.getString("type"), assignment_data_3.getString("file")));
                                }
                                assignmentAssignment.setId(assignment_data_2.getString("id"));
                                assignmentAssignment.setUserId(assignment_data_2.getString("user_id"));
                                assignmentAssignment.setSubject(assignment_data_2.getString("subject"));

                                // deadline_time is optional; when present it is joined to deadline
                                // with one space, so deadline D and deadline_time T give "D T".
                                if (assignment_data_2.has("deadline_time")) {
                                    String deadlineTime = assignment_data_2.getString("deadline_time");
                                    assignmentAssignment.setDeadline(assignment_data_2.getString("deadline") + " " + deadlineTime);
                                } else {
                                    assignmentAssignment.setDeadline(assignment_data_2.getString("deadline"));
                                }
                                // A missing redo_due_day defaults to 0; getInt also accepts a
                                // numeric string such as "3".
                                if (assignment_data_2.has("redo_due_day"))
                                    assignmentAssignment.setRedoDueDay(assignment_data_2.getInt("redo_due_day"));
                                else assignmentAssignment.setRedoDueDay(0);
                                // The remaining keys are all required; a JSON null is read by
                                // getString as the text "null" rather than failing.
                                assignmentAssignment.setTitle(assignment_data_2.getString("title"));
                                assignmentAssignment.setRemarks(assignment_data_2.getString("remarks"));
                                assignmentAssignment.setGrade(assignment_data_2.getString("class"));
                                assignmentAssignment.setSection(assignment_data_2.getString("section"));
                                assignmentAssignment.setDescription(assignment_data_2.getString("description"));
                                assignmentAssignment.setYear(assignment_data_2.getString("year"));
                                assignmentAssignment.setLink(assignment_data_2.getString("link"));
                                assignmentAssignment.setAssignment_notes(assignment_data_2.getString("assignment_notes"));
                                assignmentAssignment.setCan_submit_after_deadline(assignment_data_2.getString("can_submit_after_deadline"));
                                assignmentAssignment.setSubmission_needed(assignment_data_2.getString("submission_needed"));
                                assignmentAssignment.setStatus(assignment_data_2.getString("status"));
                                assignmentAssignment.setAdded_date(assignment_data_2.getString("added_date"));
                                assignmentAssignment.setUpdated_date(assignment_data_2.getString("updated_date"));
                                //submission and checking details of the assignment

                                assignmentAssignment.setSubmitted_date(assignment_data_2.getString("submitted_date"));
                                assignmentAssignment.setStudents_description(assignment_data_2.getString("submitted_description"));
                                assignmentAssignment.setChecked_status(assignment_data_2.getString("checked_status"));
                                assignmentAssignment.setSubmitted_status(assignment_data_2.getString("submitted_status"));
                                assignmentAssignment.setChecked_status_message(assignment_data_2.getString("checked_status_message"));
                                assignmentAssignment.setSubmitted_description(assignment_data_2.getString("submitted_description"));
                                assignmentAssignment.setSubmitted_id(assignment_data_2.getString("submitted_id"));
                                assignmentAssignment.setPoints_obtained(assignment_data_2.getString("points_obtained"));
                                assignmentAssignment.setPoints(assignment_data_2.getString("points"));

                                assignmentAssignment.setAssignmentFileList(arrayList_assignmentFile);
                                assignmentAssignment.setAssignmentSubmittedFileList(arrayList_assignmentSubmittedFile);

                                assignment_list.add(assignmentAssignment);
                            }


                            // The match is a case-insensitive string compare, so the server's date
                            // text must be in the same format as Utilities.getTodaysDate().
                            String date = assignment_data.getString("date");
                            if (date.equalsIgnoreCase(Utilities.getTodaysDate())) {
                                assignmentListOfDataModel.setDate(assignment_data.getString("date"));
                                assignmentListOfDataModel.setAssignmentAssignmentList(assignment_list);
                                mainList.add(assignmentListOfDataModel);
                                // Stops at the first day matching today, so at most one entry is
                                // kept and later entries are never parsed.
                                break;
                            }

                        }
                        // The list holds zero or one day; zero when no entry matched today.
                        listener.onAssignmentListReceived(mainList);
                    } else {
                        // A false status yields an empty list, the same as having no homework
                        // today.
                        listener.onAssignmentListReceived(new ArrayList<>());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Errors also give an empty list, so the listener cannot tell a failure apart
                    // from an empty day.
                    listener.onAssignmentListReceived(new ArrayList<>());
                }


            }
        }, "assignments", "", "", "0", "all", true);
    }

    /**
     * Receives the parsed result of getTodaysAssignment: an empty list or a single day's
     * assignments.
     */
    public interface TimelineAssignmentListener {
        void onAssignmentListReceived(List<AssignmentListOfDataModel> list);
    }

    // endregion

}
