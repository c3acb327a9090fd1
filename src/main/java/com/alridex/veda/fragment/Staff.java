/*
 * Shows a list of staff members in a RecyclerView, fed from JSON cached in the default
 * SharedPreferences under the key "staffResponse". While the view is created, initializeViews
 * attaches the adapter and loads whatever JSON is already cached. Once the activity exists,
 * updateStaffList asks the server for fresh JSON if the device is online. The callback overwrites
 * the cache and signals "true" through StaffHolder, which triggers getStaffFromJson again to push
 * the new list into the adapter.
 */
package com.alridex.veda.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.about_us.StaffRecycleViewAdapter;
import com.alridex.veda.interfaces.StaffDataHolder;
import com.alridex.veda.json.BasicDataJson;

import java.util.ArrayList;
import java.util.List;

public class Staff extends Fragment  {
    /**
     * Replaced on each parse by whatever Gson returns, so it can become null when the cached text
     * is the JSON literal null.
     */
    private List<com.alridex.veda.about_us.Staff> staffList = new ArrayList<>();
    private View view;
    private StaffRecycleViewAdapter adapter;
    private RecyclerView rvStaffList;
    private SharedPreferences sharedPreferences;

    /**
     * Callback from getStaffFromServer, called with "true" once the server JSON has been written
     * to preferences.
     */
    interface StaffHolder{
        void setStaff(String message);
    }

    /**
     * Instance method that builds a separate Staff with an empty argument bundle, so it is called
     * on an existing object.
     */
    public Staff newInstance(){
        Staff fragment = new Staff();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_staff,container,false);
        // Must be set before initializeViews, because the cached load inside it reads these
        // preferences.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        initializeViews();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The hint can arrive before onCreateView has assigned rvStaffList, hence the null check.
        if(isVisibleToUser && rvStaffList != null){
            ViewCompat.setNestedScrollingEnabled(rvStaffList,true);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the cached list is already on screen before the network
        // refresh begins.
        updateStaffList();
    }

    private void initializeViews() {
        rvStaffList = (RecyclerView)view.findViewById(R.id.rvStaffList);
        adapter = new StaffRecycleViewAdapter(getContext());
        rvStaffList.setAdapter(adapter);
        getStaffFromJson();
    }

    private void getStaffFromServer(StaffHolder staffHolder){
        BasicDataJson basicDataJson = new BasicDataJson();
        basicDataJson.staffJsonRequest(new StaffDataHolder() {
            @Override
            public void setStaffDataHolder(String json) {
                // apply writes to disk in the background, but the in-memory value is updated at
                // once, so the getStaffFromJson that follows reads the new JSON.
                sharedPreferences.edit().putString("staffResponse", json).apply();
                staffHolder.setStaff("true");
            }
        });
    }

    private void updateStaffList(){
        // When offline nothing is requested and only the cached list stays shown.
        if(new Utilities(getContext()).hasInternetConnection()) {
            getStaffFromServer(new StaffHolder() {
                @Override
                public void setStaff(String message) {
                    if (message.equals("true")) {
                        getStaffFromJson();
                    }
                }
            });
        }
    }

    private void getStaffFromJson(){
        try{
            // With no cached response, nothing is parsed and the adapter keeps its current data.
            if(sharedPreferences.contains("staffResponse")){
                String staffResponse = sharedPreferences.getString("staffResponse","[]");
                // Gson returns null for empty or null input rather than throwing, which the check
                // below handles.
                staffList = new GsonBuilder().create().fromJson(staffResponse,new TypeToken<List<com.alridex.veda.about_us.Staff>>(){}.getType());
                if(staffList!=null) {
                    adapter.addData(staffList);
                }else {
                    Log.d("Staff Response","Error Staff : Staff list is empty");
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            Log.d("Staff Response","Error Staff : "+e.getLocalizedMessage());
        }
    }

}
