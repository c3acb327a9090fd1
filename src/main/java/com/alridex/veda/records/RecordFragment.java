/*
 * Shows a student's records, grouped by category, in a paged list, and lets the student accept,
 * reject or add remarks to each record. onViewCreated starts a fresh first-page load. The scroll
 * listener asks for the next page when the last row comes into view. Each page passes through
 * emptyStateCheck and repairDataToUpdateList, which merge it into recordsList and hand the whole
 * list to the adapter. The accept, reject and remarks handlers post to the server and, on a true
 * status, patch the matching record in place. The fields url, offset and counter carry paging
 * state between these calls.
 */
package com.alridex.veda.records;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.helper.ColorGenerator;
import com.alridex.veda.retrofit.ApiClient;
import com.alridex.veda.retrofit.RetrofitApiService;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the row callbacks of RecordDetailAdapter.RecordsCallbackListeners and passes itself
 * to the RecordAdapter it creates, so row actions come back to the click handlers below.
 */
public class RecordFragment extends Fragment implements RecordDetailAdapter.RecordsCallbackListeners {

    /**
     * One progress dialog shared by every request; each request replaces it with a new one, and
     * the callbacks dismiss whichever dialog the field holds when they run.
     */
    private ProgressDialog pDialog;
    private RecordAdapter recordAdapter;
    private SharedPreferences prefs;
    private String primaryColor;
    /**
     * Scroll guard: 1 once a next-page request has been fired for the current arrival at the last
     * row, 0 when another may be fired.
     */
    private int counter = 0;
    /**
     * Address of the next page: the relative first-page path after a reset, then the next_page_url
     * of the latest non-empty page. An empty value stops further paging.
     */
    private String url = "";
    /**
     * Count of non-empty pages loaded since the last reset. 0 means the next request is for the
     * first page, which also makes RecordMeritRequest prefix the base address.
     */
    private int offset = 0;
    private RecyclerView rv_recordList;
    private RelativeLayout no_data_placeholder;
    /**
     * Merged categories backing the list; the adapter is given this same list after every page.
     */
    ArrayList<RecordModel.Data> recordsList = new ArrayList<>();

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Preferences are read before setStatusBarColor because it parses primaryColor.
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        primaryColor = prefs.getString("primaryColor", "");

        setStatusBarColor();

        return inflater.inflate(R.layout.fragment_record, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initializeViews(view);
        // true resets paging and clears recordsList before loading the first page.
        recordListReq(true);


    }

    private void setStatusBarColor() {
        // HSVToColor reads the generated array as hue, saturation and value, so ColorGenerator has
        // to return it in that form.
        ColorGenerator colorGenerator = new ColorGenerator(Color.parseColor(primaryColor));
        float[] statusColor = colorGenerator.generateDarkColor();
        getActivity().getWindow().setStatusBarColor(Color.HSVToColor(statusColor));
    }

    private void initializeViews(View view) {
        rv_recordList = view.findViewById(R.id.rv_recordList);
        no_data_placeholder = view.findViewById(R.id.no_data_placeholder);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

        recordAdapter = new RecordAdapter(this);

        rv_recordList.setAdapter(recordAdapter);
        rv_recordList.setLayoutManager(layoutManager);

        rv_recordList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Runs on every scroll step, and the counter allows one request per arrival at the
                // last index of recordsList. With 5 categories, reaching row 4 fires a request and
                // sets counter to 1. Further scrolling at row 4 fires nothing, and moving back to
                // row 3 resets counter to 0.
                int pos = layoutManager.findLastVisibleItemPosition();
                if (pos == recordsList.size() - 1 && counter == 0) {
                    counter = 1;

                    try {
                        // false keeps offset, url and the loaded list, so the next page is
                        // appended rather than replacing them.
                        recordListReq(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                if (pos != recordsList.size() - 1) {
                    counter = 0;
                }
            }
        });
    }

    /**
     * Shows either the list or the empty-state placeholder, but only while offset is 0; later
     * pages skip straight to merging. The catch covers the placeholder setup, where requireContext
     * throws once the fragment is detached.
     */
    private void emptyStateCheck(ArrayList<RecordModel.Data> data) {
        if (offset == 0) {
            if (!data.isEmpty()) {
                rv_recordList.setVisibility(View.VISIBLE);
                no_data_placeholder.setVisibility(View.GONE);
            } else {
                try {
                    rv_recordList.setVisibility(View.GONE);
                    no_data_placeholder.setVisibility(View.VISIBLE);
                    ImageView no_data_holder_iv = no_data_placeholder.findViewById(R.id.no_data_holder_iv);
                    Glide.with(requireContext()).load(R.mipmap.no_data_found_placeholder).into(no_data_holder_iv);

                    TextView no_data_header = no_data_placeholder.findViewById(R.id.no_data_header);
                    no_data_header.setText(R.string.no_records_ph_title);

                    TextView no_data_footer = no_data_placeholder.findViewById(R.id.no_data_footer);
                    no_data_footer.setText(R.string.no_records_ph_message);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Runs for every page, empty ones too, so even an empty first page reaches the adapter.
        repairDataToUpdateList(data);

    }

    /**
     * Merges a new page into recordsList. A category split across two pages becomes one entry
     * instead of appearing twice. Only the first category of the page is compared with the last
     * loaded one, ignoring case. The other categories of the page are appended as they are.
     */
    private void repairDataToUpdateList(ArrayList<RecordModel.Data> data) {
        if (recordsList.size() > 0) {
            RecordModel.Data lastCategoryModel = recordsList.get(recordsList.size() - 1);
            String lastCategoryName = lastCategoryModel.getCategory_name();
            List<RecordModel.Records> lastCategorysRecordList = lastCategoryModel.getRecords();

            for (int i = 0; i < data.size(); i++) {
                RecordModel.Data categoryModel = data.get(i);
                if (i == 0) {
                    // the first category of a new page may continue the last loaded one
                    if (categoryModel.getCategory_name().equalsIgnoreCase(lastCategoryModel.getCategory_name())) {
                        // Appends into the last category's own record list, then replaces that
                        // entry with a new Data that keeps the earlier name and the merged list at
                        // the end position. Example: loaded [Sports with 10] plus page [SPORTS
                        // with 4, Arts with 2] gives [Sports with 14, Arts with 2].
                        lastCategorysRecordList.addAll(categoryModel.getRecords());
                        recordsList.remove(lastCategoryModel);
                        RecordModel.Data newCategoryModel = new RecordModel.Data();
                        newCategoryModel.setCategory_name(lastCategoryName);
                        newCategoryModel.setRecords(lastCategorysRecordList);
                        recordsList.add(newCategoryModel);
                    } else
                        recordsList.add(categoryModel);
                    // A first category with exactly 10 records re-arms the scroll guard, so
                    // another request can go out without first scrolling away from the last row.
                    if (categoryModel.getRecords().size() == 10)
                        counter = 0;
                } else
                    recordsList.add(categoryModel);
            }
        } else {
            // The list is empty, as after a reset, so the page is taken as it is.
            recordsList.addAll(data);
        }

        // The whole merged list is passed to the adapter, not just the new page.
        recordAdapter.addData(recordsList);

    }

    /**
     * itemPosition indexes recordsList and recordPosition indexes that category's records. Both
     * come from the adapter callback and must still point at the same record when the server
     * answers.
     */
    private void onAcceptRejectSuccess(int itemPosition, int recordPosition, String accepted, String acceptedStatusName) {
        RecordModel.Data categoryModel = recordsList.get(itemPosition);
        RecordModel.Records recordModel = categoryModel.getRecords().get(recordPosition);
        recordModel.setAccepted(accepted);
        recordModel.setAcceptedStatusName(acceptedStatusName);
        // notifyDataSetChanged redraws every row rather than just the changed category.
        recordAdapter.notifyDataSetChanged();

    }


    private void onAddRemarksSuccess(int itemPosition, int recordPosition, String remarks) {
        RecordModel.Data categoryModel = recordsList.get(itemPosition);
        RecordModel.Records recordModel = categoryModel.getRecords().get(recordPosition);
        recordModel.setStudentRemarks(remarks);
        recordAdapter.notifyDataSetChanged();

    }


    //-------------------------------------------------------------------RECORDS ---------------------------------------------------------------------------------------
    private void recordListReq(boolean withProgress) {
        // Loads one page of records. With no connection it only shows a toast and leaves the
        // paging state untouched.
        Utilities utilities = new Utilities(getContext());
        if (utilities.hasInternetConnection()) {
            pDialog = new ProgressDialog(getContext());
            pDialog.setMessage(getString(R.string.loading_records));
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.custom_progressbar);
            pDialog.setIndeterminateDrawable(drawable);
            pDialog.show();

            // A fresh load resets paging to the first page and empties the list before the request
            // goes out.
            if (withProgress) {
                offset = 0;
                url = "userControlJson/getRecentRecordsForStudentsV2";
                recordsList.clear();

            }
            if (offset == 0) {

                // offset is 0 here, so RecordMeritRequest prefixes the base address to the
                // relative path.
                new RecordMeritRequest().recordRequest(getContext(), new RecordMeritRequest.RecordData() {
                    @Override
                    public void setData(RecordModel recordModel) {
                        pDialog.dismiss();
                        ArrayList<RecordModel.Data> recordCategories = recordModel.getData();
                        // emptyStateCheck runs before offset++, so it still sees offset 0 and can
                        // choose between the list and the placeholder.
                        emptyStateCheck(recordCategories);
                        if (recordCategories.size() > 0) {
                            url = recordModel.getNext_page_url();
                            offset++;
                        }
                    }

                    @Override
                    public void statusFalse(String message) {
                        pDialog.dismiss();
                        // A false status or an unreadable body on the first page shows the
                        // placeholder, and the empty list still goes through to the adapter.
                        emptyStateCheck(new ArrayList<>());
                    }
                }, url, String.valueOf(offset));

            } else {
                // An empty url means there is no next page, so the dialog that was just opened is
                // closed without sending a request.
                if (!url.isEmpty()) {
                    // offset is above 0, so url is sent unchanged as the full next-page address.
                    new RecordMeritRequest().recordRequest(getContext(), new RecordMeritRequest.RecordData() {
                        @Override
                        public void setData(RecordModel recordModel) {
                            pDialog.dismiss();
                            ArrayList<RecordModel.Data> recordCategories = recordModel.getData();

                            if (recordCategories.size() > 0) {
                                url = recordModel.getNext_page_url();
                                offset++;
                                // Called after offset++, so only the merge runs. An empty later
                                // page changes nothing and leaves url and offset as they were.
                                emptyStateCheck(recordCategories);

                            }
                        }

                        @Override
                        public void statusFalse(String message) {
                            // A failure on a later page keeps the loaded list as it is.
                            pDialog.dismiss();
                        }
                    }, url, String.valueOf(offset));

                } else {
                    pDialog.dismiss();
                }

            }
        } else {
            Utilities.CustomToast.noInternetConnectionToast();
        }

    }


    /**
     * Posts remarks for record id together with the saved public key and user id, which are empty
     * when unset. On a true status the record stores the server's new_remarks, not the typed text.
     */
    private void addRemarks(String id, String remarks, final int itemPosition, final int recordPosition) {

        Utilities utilities = new Utilities(getContext());
        if (utilities.hasInternetConnection()) {
            pDialog = new ProgressDialog(getContext());
            pDialog.setMessage(getString(R.string.verifying_records));
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.custom_progressbar);
            pDialog.setIndeterminateDrawable(drawable);
            pDialog.show();

            String postUrl = "https://www.edu-portal.example/school/userControlJson/addRecordRemarks/" + id;

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
            String user_id = prefs.getString("app_user_id", "");
            String app_id = AppConstants.appId;
            final String publicKey = prefs.getString("publicKey", "");

            //code for posting data to server
            RetrofitApiService apiService = ApiClient.getClient().create(RetrofitApiService.class);
            Call<Object> call = apiService.addRemarksForRecord(publicKey, postUrl, app_id, user_id, remarks);

            call.enqueue(new Callback<Object>() {

                @Override
                public void onResponse(Call<Object> call, retrofit2.Response<Object> response) {

                    // Every path through onResponse ends at the dismiss below. A null body, a body
                    // that is not an object or a missing key lands in the catch and shows the
                    // parsing-error toast.
                    try {
                        Log.d("Record Fragment", "Response : " + response.body().toString());
                        JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));
                        String status = jsonObject.getString("status");
                        // Status is compared ignoring case, so TRUE also counts as success.
                        if (status.equalsIgnoreCase("true")) {
                            JSONObject dataObject = jsonObject.getJSONObject("data");
                            String newRemarks = dataObject.getString("new_remarks");
                            // The local record changes only after the server confirms.
                            onAddRemarksSuccess(itemPosition, recordPosition, newRemarks);
                            String message = jsonObject.getString("message");
                            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show();

                        } else {
                            String message = jsonObject.getString("message");
                            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show();

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Utilities.CustomToast.parsingErrorToast();
                    }
                    pDialog.dismiss();

                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    // An IOException means the call failed on the network side; anything else is
                    // reported as a server error. The toast is skipped once the fragment is
                    // detached and getContext returns null.
                    String message;

                    if (t instanceof IOException) {
                        message = "Network Error";
                    } else {
                        message = "Server Error";
                    }

                    pDialog.dismiss();
                    if (getContext() != null) {
                        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            Utilities.CustomToast.noInternetConnectionToast();
        }
    }

    /////////////////////////////////////////////// accepting or rejecting records ///////////////////////////////////////////////

    private void acceptRejectRecord(String id, String status, final int itemPosition, final int recordPosition) {
        // status is 1 for accept and 0 for reject, as set by the click handlers. On success, the
        // accepted value and status name returned by the server replace the local ones.
        Utilities utilities = new Utilities(getContext());
        if (utilities.hasInternetConnection()) {
            pDialog = new ProgressDialog(getContext());
            pDialog.setMessage(getString(R.string.verify_records));
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.custom_progressbar);
            pDialog.setIndeterminateDrawable(drawable);
            pDialog.show();

            String postUrl = "https://www.edu-portal.example/school/userControlJson/accpetRecord/" + id;

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
            String user_id = prefs.getString("app_user_id", "");
            String app_id = AppConstants.appId;
            final String publicKey = prefs.getString("publicKey", "");

            //code for posting data to server
            RetrofitApiService apiService = ApiClient.getClient().create(RetrofitApiService.class);
            Call<Object> call = apiService.acceptRejectRecords(publicKey, postUrl, app_id, user_id, status);

            call.enqueue(new Callback<Object>() {

                @Override
                public void onResponse(Call<Object> call, retrofit2.Response<Object> response) {

                    // String.valueOf keeps a null body from throwing here; such a body then fails
                    // to parse inside the try and shows the parsing-error toast.
                    Log.d("Record Fragment", "Response : " + String.valueOf(response.body()));
                    try {
                        JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));
                        String status = jsonObject.getString("status");
                        if (status.equalsIgnoreCase("true")) {

                            JSONObject dataObject = jsonObject.getJSONObject("data");
                            String accepted = dataObject.getString("accepted");
                            String acceptedStatusName = dataObject.getString("accepted_status_name");

                            onAcceptRejectSuccess(itemPosition, recordPosition, accepted, acceptedStatusName);

                            String message = jsonObject.getString("message");
                            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show();

                        } else {
                            String message = jsonObject.getString("message");
                            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show();

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Utilities.CustomToast.parsingErrorToast();
                    }
                    pDialog.dismiss();

                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    String message;

                    if (t instanceof IOException) {
                        message = "Network Error";
                    } else {
                        message = "Server Error";
                    }

                    pDialog.dismiss();
                    if (getContext() != null) {
                        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            Utilities.CustomToast.noInternetConnectionToast();
        }
    }

    @Override
    public void onAcceptClicked(String id, int itemPosition, int recordPosition) {
        // Accept and reject share one request and differ only in the status they send.
        acceptRejectRecord(id, "1", itemPosition, recordPosition);
    }

    @Override
    public void onRejectClicked(String id, int itemPosition, int recordPosition) {
        acceptRejectRecord(id, "0", itemPosition, recordPosition);
    }

    @Override
    public void onAddRemarksClicked(String id, int itemPosition, int recordPosition) {
        addCaption(id, itemPosition, recordPosition);
    }

    /**
     * Asks for remarks in a dialog. Done sends whatever was typed, empty text included, and closes
     * the dialog without waiting for the server. Cancel only closes it.
     */
    private void addCaption(String id, int itemPosition, int recordPosition) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        View dialogLayout = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_assignment_caption_add, null);

        builder.setView(dialogLayout);
        final EditText et_caption = dialogLayout.findViewById(R.id.etCaption);
        Button btn_done = dialogLayout.findViewById(R.id.btnDone);
        Button btn_cancel = dialogLayout.findViewById(R.id.btnCancel);
        final AlertDialog dialog = builder.create();
        dialog.show();

        btn_done.setOnClickListener(v -> {
            String remarks = et_caption.getText().toString();

            addRemarks(id, remarks, itemPosition, recordPosition);

            try {
                // Hiding the keyboard is best effort: when the dialog has no focused view,
                // getCurrentFocus returns null and the catch absorbs the failure.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(dialog.getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }

            dialog.dismiss();
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

}
