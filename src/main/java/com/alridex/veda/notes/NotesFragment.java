/*
 * Shows the signed-in user's reading materials, filtered by a subject chosen in a spinner and
 * loaded page by page from the school server. onViewCreated fetches the subject list, which fills
 * the spinner. A selection then reloads the list from offset zero, and scrolling to the last row
 * requests the next page from the running offset. Each response is grouped by date: items whose
 * date group is already loaded are appended to it, and other groups are added. The scroll listener
 * and the response callbacks share the offset and counter fields to track paging and to keep
 * requests from overlapping.
 */
package com.alridex.veda.notes;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.Utilities.UserUtil;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.adapter.AssignmentListAdapterRV;
import com.alridex.veda.adapter.SpinnerAdapter;
import com.alridex.veda.model.AssignmentListOfDataModel;
import com.alridex.veda.retrofit.ApiClient;
import com.alridex.veda.retrofit.RetrofitApiService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotesFragment extends Fragment implements AdapterView.OnItemSelectedListener {


    /**
     * Subject names from the server, appended in response order; the spinner shows them after a
     * leading "All" entry.
     */
    List<String> subjectList=new ArrayList<>();
    private SharedPreferences prefs;
    private String primaryColor;
    private Spinner subjectSpinner;
    AssignmentListAdapterRV assignmentListAdapterRV;
    /**
     * Date groups now on screen; each group holds the items for one date, and new pages are merged
     * into it by date.
     */
    List<AssignmentListOfDataModel> readingMaterialsList= new ArrayList<>();
    private RelativeLayout no_data_placeholder;
    private RecyclerView rv_noteslist;
    /**
     * Number of items (not date groups) loaded so far for the current subject; it is sent as the
     * paging offset and reset to 0 on a fresh load.
     */
    private int offset=0;
    /**
     * Paging guard: it is 1 while a request is outstanding, so the scroll listener does not start
     * another one, and the response handler sets it back to 0.
     */
    private int counter=0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Read here, before the view exists, because initializeViews hands the colour to the list
        // adapter.
        primaryColor = prefs.getString("primaryColor","");
        return inflater.inflate(R.layout.fragment_notes,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initializeViews(view);
        initializeListeners();
        // Only the subject list is requested here; the first materials load follows from the
        // spinner selection.
        getSubjectList();
    }

    private void initializeViews(View view) {
        subjectSpinner=view.findViewById(R.id.subjectSpinner);
        no_data_placeholder=view.findViewById(R.id.no_data_placeholder);
        rv_noteslist=view.findViewById(R.id.rv_noteslist);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // The adapter starts with the same list object that this fragment merges pages into.
        assignmentListAdapterRV=new AssignmentListAdapterRV(getActivity(),readingMaterialsList,primaryColor,"notes");
        assignmentListAdapterRV.checkActivity(true);
        rv_noteslist.setAdapter(assignmentListAdapterRV);
        rv_noteslist.setLayoutManager(linearLayoutManager);

        rv_noteslist.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Matches when the last row is visible. With an empty list both sides are -1,
                // because findLastVisibleItemPosition returns NO_POSITION, so this also matches
                // when nothing is loaded.
                int lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
                if(lastVisiblePosition == readingMaterialsList.size() -1){

                    // A counter of 0 means no page request is in flight; setting it to 1 first
                    // keeps later scroll events from starting a second request before the response
                    // resets it.
                    if(counter==0) {
                        counter=1;
                        try {
                            // Continues from the running offset with onTop false, so the list is
                            // not cleared and new items merge into it. The catch covers a spinner
                            // with no selection yet, where getSelectedItem() returns null.
                            getReadingMaterialsList(String.valueOf(offset),subjectSpinner.getSelectedItem().toString(),false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if(lastVisiblePosition == readingMaterialsList.size() -1){

                        }
                        else{
                            counter=0;
                        }
                    }
                }
            }
        });
    }

    private void initializeListeners() {
        subjectSpinner.setOnItemSelectedListener(this);
    }

    private void getSubjectList() {
        if(new Utilities(getContext()).hasInternetConnection()){
            // Modal dialog; it is dismissed in both callbacks.
            final ProgressDialog dialogBox = ProgressDialog.show(getContext(),"","Loading. Please wait...",true);
            dialogBox.show();

            SharedPreferences pref=PreferenceManager.getDefaultSharedPreferences(getContext());
            String app_user_id=pref.getString("app_user_id","");
            String device_token=pref.getString("device_token","");
            String appId= AppConstants.appId;

            RetrofitApiService retrofitApiService= ApiClient.getClient().create(RetrofitApiService.class);
            // Sends the app id, the stored user id and the device token. Retrofit runs the
            // callback on the main thread, so the callback can touch the views directly.
            retrofitApiService.postSubjectListReadingMaterials("https://www.school-portal.example/school/userControlJson/subjectListV2",appId,app_user_id,device_token).enqueue(new Callback<Object>() {
                @Override
                public void onResponse(@NonNull Call<Object> call, @NonNull Response<Object> response) {
                    dialogBox.dismiss();
                    try {
                        // The body arrives as a generic Gson object tree, so it is written back to
                        // JSON text that org.json can read field by field.
                        JSONObject res= new JSONObject(new Gson().toJson(response.body()));
                        // A "login" key calls removeUnauthorizedLogin, but parsing still goes on
                        // below; a missing status then ends in the parsing-error toast.
                        if(res.has("login")){
                            new UserUtil().removeUnauthorizedLogin(getActivity());
                        }

                        String status=res.getString("status");
                        // Status is compared as a string: "false" in any case shows the server
                        // message, and any other value is treated as success.
                        if(status.equalsIgnoreCase("false")){
                            Utilities.CustomToast.show(res.getString("message"),Utilities.CustomToast.WARNING);
                        }
                        else{
                            JSONArray data=res.getJSONArray("data");

                            for (int i=0;i<data.length();i++){
                                JSONObject d=data.getJSONObject(i);

                                // Every entry needs a subject field; otherwise getString throws
                                // and the catch shows the parsing-error toast.
                                subjectList.add(d.getString("subject"));
                            }

                            // Setting the new adapter makes the spinner select its first entry,
                            // "All", which calls onItemSelected and starts the first materials
                            // load.
                            prepareCentralizedAdapter("All",subjectSpinner,subjectList);

                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                        Utilities.CustomToast.parsingErrorToast();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<Object> call, @NonNull Throwable t) {
                    dialogBox.dismiss();

                    Utilities.CustomToast.networkErrorToast();
                }
            });
        }
        else{
            Utilities.CustomToast.noInternetConnectionToast();
        }
    }

    /**
     * Builds a fresh adapter on each call with txt first and then the list in order, so txt "All"
     * with [Maths, Physics] gives All, Maths, Physics.
     */
    private void prepareCentralizedAdapter(String txt,Spinner spinner, List<String> list) {
        SpinnerAdapter adapter1 = new SpinnerAdapter(getContext());
        ArrayAdapter<String> arrayAdapter = adapter1.spinnerAdapter();

        arrayAdapter.add(txt);
        for (int i=0;i<list.size();i++){
            arrayAdapter.add(list.get(i));
        }

        spinner.setAdapter(arrayAdapter);
    }

    /**
     * offset is the item count to start from, and subject is the spinner text sent as is, "All"
     * included. When onTop is true the list restarts from the beginning.
     */
    private void getReadingMaterialsList(String offset, String subject, boolean onTop) {
        if(new Utilities(getContext()).hasInternetConnection()){
            try {
                final ProgressDialog dialogBox = ProgressDialog.show(getContext(), "", "Loading. Please wait...", true);
                dialogBox.show();
                Log.e("subject",subject);
                // A fresh load resets paging: the field and the local offset both go to 0, counter
                // stays 1 until the response arrives, and loaded groups are cleared.
                if(onTop){
                    this.offset=0;
                    this.counter=1;
                    offset="0";
                    readingMaterialsList.clear();
                }
                else{
                    // Paging loads close the dialog at once, so only fresh loads keep it up until
                    // the response.
                    dialogBox.dismiss();
                }
                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getContext());
                String app_user_id = pref.getString("app_user_id", "");
                String device_token = pref.getString("device_token", "");
                String appId = AppConstants.appId;
                RetrofitApiService retrofitApiService = ApiClient.getClient().create(RetrofitApiService.class);
                retrofitApiService.postListReadingMaterials("https://www.school-portal.example/school/userControlJson/readingMaterialsV2", appId, app_user_id, offset,
                        subject,device_token).enqueue(new Callback<Object>() {
                    @Override
                    public void onResponse(@NonNull Call<Object> call, @NonNull Response<Object> response) {
                        dialogBox.dismiss();
                        // Clears the paging guard before parsing, so a later scroll to the end can
                        // request more even after an unreadable response.
                        NotesFragment.this.counter=0;
                        try {
                            JSONObject res = new JSONObject(new Gson().toJson(response.body()));
                            String status = res.getString("status");
                            if (status.equalsIgnoreCase("false")) {
                                Utilities.CustomToast.show(res.getString("message"), Utilities.CustomToast.WARNING);
                            }
                            else {
                                List<AssignmentListOfDataModel> modelList = new ArrayList<>();
                                Gson gson = (new GsonBuilder()).create();
                                modelList = gson.fromJson(res.getString("data"), (new TypeToken<List<AssignmentListOfDataModel>>() {
                                }).getType());

                                // The offset moves by items, not by groups: groups holding 3 and 2
                                // items take an offset of 10 to 15.
                                int totalCount=0;
                                for(int h=0;h<modelList.size();h++){
                                    AssignmentListOfDataModel model=modelList.get(h);

                                    int itemCount=model.getAssignmentAssignmentList().size();
                                    totalCount+=itemCount;
                                }

                                NotesFragment.this.offset=NotesFragment.this.offset+totalCount;

                                // An empty page changes nothing, so the placeholder appears only
                                // if the list was already empty.
                                if (modelList.size() > 0) {
                                    if (readingMaterialsList.size() > 0) {
                                        // Dates are compared ignoring case. If the loaded groups
                                        // are [Mon: a] and the page brings [Mon: b, Tue: c], the
                                        // result is [Mon: a, b] and [Tue: c].
                                        for (AssignmentListOfDataModel m : modelList) {
                                            // this date group is new only if no loaded group has the same date
                                            boolean doesNotExist=true;
                                            for(AssignmentListOfDataModel x : readingMaterialsList){
                                                if (x.getDate().equalsIgnoreCase(m.getDate())) {
                                                    doesNotExist = false;
                                                    break;
                                                }
                                            }
                                            if (doesNotExist) {
                                                readingMaterialsList.add(m);
                                            } else {
                                                // Appends into every loaded group with that date,
                                                // not only the first match.
                                                for (AssignmentListOfDataModel x : readingMaterialsList) {
                                                    if (x.getDate().equalsIgnoreCase(m.getDate())) {
                                                        x.getAssignmentAssignmentList().addAll(m.getAssignmentAssignmentList());
                                                    }
                                                }
                                            }
                                        }

                                    } else {
                                        // With nothing loaded yet, the page's list becomes the
                                        // working list.
                                        readingMaterialsList = modelList;
                                    }
                                }

                                if (readingMaterialsList.isEmpty()) {
                                    rv_noteslist.setVisibility(View.GONE);
                                    no_data_placeholder.setVisibility(View.VISIBLE);
                                    ImageView iv = no_data_placeholder.findViewById(R.id.no_data_holder_iv);
                                    Glide.with(getContext()).load(R.mipmap.no_notes_placeholder).into(iv);
                                    TextView tv = no_data_placeholder.findViewById(R.id.no_data_header);
                                    tv.setText("No Reading Materials");
                                    tv = no_data_placeholder.findViewById(R.id.no_data_footer);
                                    tv.setText("Looks like you don't have anything in your reading materials.");
                                } else {
                                    // non_shareable is read only when there is something to show,
                                    // and "1" in any case marks the list as secured for the
                                    // adapter. If the field is absent, getString throws, the catch
                                    // shows the parsing-error toast and the adapter keeps its old
                                    // data.
                                    Boolean isSecured=false;
                                    String non_shareable= res.getString("non_shareable");
                                    if (non_shareable.equalsIgnoreCase("1")) {
                                        isSecured = true;
                                    }
                                    rv_noteslist.setVisibility(View.VISIBLE);
                                    no_data_placeholder.setVisibility(View.GONE);
                                    // The current list is passed every time because the field may
                                    // now point to a different list object than the one given at
                                    // construction.
                                    assignmentListAdapterRV.setData(readingMaterialsList);
                                    assignmentListAdapterRV.checkSecurity(isSecured);

                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            Utilities.CustomToast.parsingErrorToast();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<Object> call, @NonNull Throwable t) {
                        dialogBox.dismiss();

                        Utilities.CustomToast.networkErrorToast();
                    }
                });
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
        else{
            Utilities.CustomToast.noInternetConnectionToast();
        }
    }


    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        if(adapterView.getId()==R.id.subjectSpinner){
            // Every selection, the first "All" included, restarts from offset 0 because onTop is
            // true; the offset passed in is overwritten.
            getReadingMaterialsList(String.valueOf(offset),subjectSpinner.getSelectedItem().toString(),true);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
