/*
 * Loads a student's merit records page by page and shows them through MeritAdapter. onViewCreated
 * wires the views and asks for the first page, and scrolling to the last row asks for the next
 * one. Each request goes through RecordMeritRequest with the current url and offset. A non-empty
 * page is appended to meritModelList, url moves to the server's next_page_url, and offset grows by
 * the number of rows received. Only the first page decides between the list and the empty
 * placeholder, because emptyStateCheck switches visibility only while offset is still 0.
 */
package com.alridex.veda.records;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.helper.ColorGenerator;

import java.util.ArrayList;
import java.util.List;

public class MeritFragment extends Fragment {
    private SharedPreferences prefs;
    private String primaryColor;
    /**
     * Scroll latch: set to 1 once a load has been triggered at the last row and reset to 0 once
     * that row is no longer the last visible one, so each arrival at the end sends one request.
     */
    private int counter = 0;
    private MeritAdapter meritAdapter;
    private RecyclerView rv_recordList;
    private ProgressDialog pDialog;
    private RelativeLayout no_data_placeholder;

    /**
     * Next page to fetch: set to the first endpoint on refresh, then replaced by next_page_url
     * after each non-empty page.
     */
    private String url = "";
    /**
     * Count of rows already loaded, sent as the offset parameter; 0 marks the first page.
     */
    private int offset = 0;

    public MeritFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        primaryColor = prefs.getString("primaryColor", "");
        // Runs before inflation, so it needs the hosting activity and the stored primaryColor to
        // be available at this point.
        setStatusBarColor();
        return inflater.inflate(R.layout.fragment_merit, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initializeViews(view);
        // true resets the paging state, so recreating the view starts again from the first page.
        meritListReq(true);
    }

    private void setStatusBarColor(){
        // Parses the stored primary colour string, lets ColorGenerator derive a darker shade in
        // HSV form, and converts that back to a colour int for the status bar.
        getActivity().getWindow().setStatusBarColor(Color.HSVToColor(new ColorGenerator(Color.parseColor(primaryColor)).generateDarkColor()));
    }

    private void initializeViews(View view) {
        rv_recordList = view.findViewById(R.id.rv_recordList);
        no_data_placeholder = view.findViewById(R.id.no_data_placeholder);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        meritAdapter = new MeritAdapter();
        rv_recordList.setAdapter(meritAdapter);
        rv_recordList.setLayoutManager(linearLayoutManager);
        rv_recordList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Despite its name this is the position of the last visible row, which is compared
                // to the last index of the loaded list.
                int totalItemCount = linearLayoutManager.findLastVisibleItemPosition();
                // Example: with 10 rows loaded, a last visible position of 9 equals size minus 1,
                // so the next page is requested with offset "10" and counter blocks repeats until
                // the user scrolls away from the end.
                if (totalItemCount == meritModelList.size() - 1 && counter == 0) {
                    counter = 1;
                    try {
                        meritListReq(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (totalItemCount != meritModelList.size() - 1) {
                    counter = 0;
                }
            }
        });
    }

    private void emptyStateCheck(List<MeritModel.Data> meritData) {
        if (offset == 0){
            if (!meritData.isEmpty()) {
                rv_recordList.setVisibility(View.VISIBLE);
                no_data_placeholder.setVisibility(View.GONE);
            } else {
                try {
                    rv_recordList.setVisibility(View.GONE);
                    no_data_placeholder.setVisibility(View.VISIBLE);
                    ImageView noDataIv = no_data_placeholder.findViewById(R.id.no_data_holder_iv);
                    Glide.with(requireContext()).load(R.mipmap.no_data_found_placeholder).into(noDataIv);
                    TextView noDataHeader = no_data_placeholder.findViewById(R.id.no_data_header);
                    noDataHeader.setText(R.string.no_merit_ph_title);
                    TextView noDataFooter = no_data_placeholder.findViewById(R.id.no_data_footer);
                    noDataFooter.setText(R.string.no_merit_ph_message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Appends the page to the shared list and hands that same list to the adapter, which then
        // redraws all rows.
        meritModelList.addAll(meritData);
        meritAdapter.addData(meritModelList);
    }


    /**
     * Holds every loaded row across pages; the adapter keeps a reference to this same list.
     */
    List<MeritModel.Data> meritModelList = new ArrayList<>();

    private void meritListReq(boolean refresh) {
        Utilities utilities = new Utilities(getContext());
        // Without a connection only noInternetConnectionToast is called; url, offset and the list
        // stay as they were.
        if (utilities.hasInternetConnection()) {
            // A new dialog is made for each request, and every callback path below dismisses it.
            pDialog = new ProgressDialog(getContext());
            pDialog.setMessage(getString(R.string.loading_merits));
            pDialog.setIndeterminateDrawable(ContextCompat.getDrawable(getContext(), 2131231014));
            pDialog.show();
            if (refresh){
                offset = 0;
                url = "userControlJson/getMeritOfStudent";
                // Clearing here, before the response arrives, keeps a refresh from appending to
                // the old rows.
                meritModelList.clear();
            }
            if (offset == 0) {
                RecordMeritRequest recordMeritRequest = new RecordMeritRequest();
                recordMeritRequest.meritRequest(getContext(), new RecordMeritRequest.MeritData() {
                    @Override
                    public void setData(MeritModel meritModel) {
                        pDialog.dismiss();
                        List<MeritModel.Data> meritData = meritModel.getData();
                        // First page: shows the list or the empty placeholder while offset is still 0
                        emptyStateCheck(meritData);
                        // An empty first page leaves url and offset unchanged, so offset stays 0.
                        if (meritData.size() > 0) {
                            url = meritModel.getNext_page_url();
                            offset = offset + meritData.size();
                        }
                    }
                    @Override
                    public void statusFalse(String message) {
                        pDialog.dismiss();
                    }
                }, url, String.valueOf(offset));
            } else {
                // The next_page_url saved from the last response is the target of this request.
                if (url != null && !url.isEmpty()){
                    new RecordMeritRequest().meritRequest(getContext(), new RecordMeritRequest.MeritData() {
                        @Override
                        public void setData(MeritModel meritModel) {
                            pDialog.dismiss();
                            List<MeritModel.Data> meritData = meritModel.getData();
                            // On later pages offset is advanced before emptyStateCheck, so that
                            // call skips the visibility switch and only appends; an empty page
                            // adds nothing.
                            if (meritData.size() > 0) {
                                url = meritModel.getNext_page_url();
                                offset = offset + meritData.size();
                                emptyStateCheck(meritData);
                            }
                        }

                        @Override
                        public void statusFalse(String message) {
                            pDialog.dismiss();
                        }
                    }, url, String.valueOf(offset));
                } else {
                    // No further page to load
                    pDialog.dismiss();
                }
            }
        } else {
            Utilities.CustomToast.noInternetConnectionToast();
        }
    }
}
