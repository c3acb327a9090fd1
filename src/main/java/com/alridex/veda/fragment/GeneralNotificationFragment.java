/*
 * Shows a paged list of notifications for one category, taken from the "notification_category"
 * argument, in a swipe-to-refresh RecyclerView. All loading goes through updateData: a refresh
 * resets the offset and picks an endpoint path from the category and login state, and later pages
 * use the next-page URL the server returned. Every response or failure ends in
 * getNotificationDataFromJson, which parses the JSON items, appends them to mNotificationList,
 * advances offset and switches between the list and an empty-state placeholder. First-page
 * responses are cached in shared preferences per category and user name, and that cache is read
 * when offline or when a failure reports a non-empty tag. onCreateView must run before
 * onActivityCreated, because the latter uses the swipe layout and colour it sets up.
 */
package com.alridex.veda.fragment;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Classes.PrepareAlertDialog;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.adapter.NotificationRecycler_Adapter;
import com.alridex.veda.helper.MyApplication;
import com.alridex.veda.interfaces.NotificationData;
import com.alridex.veda.json.BasicDataJson;
import com.alridex.veda.model.Notification;
import com.alridex.veda.model.NotificationModelV2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GeneralNotificationFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView notificationRecyclerView;
    private SwipeRefreshLayout notificationSwipeRefresh;
    private RelativeLayout no_data_placeholder;
    private RelativeLayout noDataRl;
    private ProgressDialog pDialog;
    private View view;
    /**
     * Holds every item loaded so far and is handed to the adapter at construction; a refresh
     * clears it, each page appends to it, and getNotificationDataFromJson replaces it with the
     * parsed page when it is empty.
     */
    List<Notification> mNotificationList = new ArrayList<>();
    /**
     * Count of items loaded so far, sent with each request; zero marks a first-page request, the
     * only kind whose response is cached and the only kind that falls back to the cache when
     * offline.
     */
    private int offset = 0;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private String primaryColor, notification_category;
    private String userName;
    /**
     * Latch for the scroll listener: set to 1 when a page load fires at the last item and reset to
     * 0 once that item stops being the last visible one, so one arrival at the bottom triggers one
     * request.
     */
    private int counter = 0;
    /**
     * url is the endpoint for the next request: the category path after a refresh, the server's
     * next-page URL after each page, and empty after a cache load so no further pages are
     * requested.
     */
    String url = "", notificationResponse;
    NotificationRecycler_Adapter adapter = null;

    public GeneralNotificationFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the rows already held without refetching; both checks are needed because
        // onResume can run before a view or adapter exists.
        if (notificationRecyclerView != null && notificationRecyclerView.getAdapter() != null) {
            notificationRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    //Fetch the bundle with category
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        Bundle bundle = getArguments();
        // The fragment must be created with arguments; "general" (any case) selects the general
        // endpoint and cache key, and any other value selects the custom ones.
        notification_category = bundle.getString("notification_category", "");
        view = inflater.inflate(R.layout.fragment_general_notification, container, false);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // The stored colour is parsed in onActivityCreated with Color.parseColor, so it must be a
        // string that method accepts, such as "#3F51B5".
        primaryColor = sharedPreferences.getString("primaryColor", "");
        editor = sharedPreferences.edit();
        userName = sharedPreferences.getString("userName", "");
        // initializeView looks widgets up in view, so view has to be assigned first.
        initializeView();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        userName = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("userName", "");
        // The first load uses refresh=true, which resets offset, url and the list before
        // requesting.
        updateData("fragment", String.valueOf(offset), true);
        Log.d("GNF", "path -> updateData called check 1");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Safe to dereference here only because onCreateView, which assigns
        // notificationSwipeRefresh, runs before onActivityCreated.
        notificationSwipeRefresh.setColorSchemeColors(Color.parseColor(primaryColor));
        notificationSwipeRefresh.setOnRefreshListener(this);
    }

    public void initializeView() {
        no_data_placeholder = view.findViewById(R.id.no_data_placeholder);
        noDataRl = view.findViewById(R.id.noDataRl);
        notificationRecyclerView = view.findViewById(R.id.notificationRecyclerView);
        notificationSwipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.notificationSwipeRefresh);

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        notificationRecyclerView.setHasFixedSize(true);
        notificationRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter receives the same list instance that later pages are appended to.
        adapter = new NotificationRecycler_Adapter(getContext(), mNotificationList, notification_category);
        notificationRecyclerView.setAdapter(adapter);

        notificationRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // findLastVisibleItemPosition counts partly visible rows; with 10 items, scrolling
                // until row 9 shows fires one load with refresh=false, and counter stays 1 until
                // row 9 is no longer the last visible row.
                int lastCompletelyVisible = linearLayoutManager.findLastVisibleItemPosition();
                if (lastCompletelyVisible == (mNotificationList.size() - 1) && counter == 0) {
                    counter = 1;
                    try {
                        updateData("fragment", String.valueOf(offset), false);
                        Log.d("GNF", "path -> updateData called check 3");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (lastCompletelyVisible != (mNotificationList.size() - 1)) {
                    counter = 0;
                }
            }
        });
    }

    /**
     * A non-empty message means the server data is unavailable, so items come from the cached
     * first page; an empty message means modelV2 holds a fresh page.
     */
    public void getNotificationDataFromJson(int off, NotificationModelV2 modelV2, String message) {
        sharedPreferences = MyApplication.getSharedPreference();
        List<Notification> tempNotificationList = new ArrayList<>();

        if (!message.isEmpty()) {
            // For category "general" and user "user1" the key is
            // "notificationResponseGeneraluser1", the same key updateData writes.
            String key = (notification_category.equalsIgnoreCase("general") ? "notificationResponseGeneral" : "notificationResponseCustom") + userName;
            // With no cached data it returns before touching any view, so neither the list nor the
            // placeholder changes.
            if (!sharedPreferences.contains(key))
                return;

            notificationResponse = sharedPreferences.getString(key, "[]");
            // Emptying url stops onScrolled-triggered loads from requesting more pages on top of
            // cached data.
            url = "";

        } else {
            // The page is serialised back to JSON so server and cached data go through the same
            // parsing below.
            notificationResponse = new Gson().toJson(modelV2.getData());
            url = modelV2.getNext_page_url();
        }
        try {
            JSONArray jsonArray = new JSONArray(notificationResponse);

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Notification notification = new Notification();
                // Every key is read with a throwing getter, so one missing or mistyped field ends
                // the loop with JSONException; the partly parsed page is dropped and offset and
                // the list stay unchanged.
                notification.setId(jsonObject.getString("id"));
                notification.setHeader(jsonObject.getString("header"));
                notification.setMessage(jsonObject.getString("message"));
                notification.setImagePath(jsonObject.getString("image"));
                notification.setImageThumbPath(jsonObject.getString("image_thumb"));
                notification.setCanAttend(jsonObject.getString("can_attend"));
                notification.setTeacher_name(jsonObject.getString("teacher_name"));
                notification.setDate(jsonObject.getString("date"));
                notification.setSeen(jsonObject.getBoolean("seen_status"));
                tempNotificationList.add(notification);
            }

            // Offset advances by the items parsed: off 20 with 10 new items gives 30.
            offset = off + tempNotificationList.size();
            if (mNotificationList.size() > 0) {
                for (int i = 0; i < tempNotificationList.size(); i++) {
                    mNotificationList.add(tempNotificationList.get(i));
                }
            } else {
                mNotificationList = tempNotificationList;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // When anything is loaded the list is shown and the accumulated list is passed to the
        // adapter; otherwise the list and swipe layout are hidden and the placeholder is filled
        // with the no-notification image and texts.
        if (!mNotificationList.isEmpty()) {
            notificationRecyclerView.setVisibility(View.VISIBLE);
            no_data_placeholder.setVisibility(View.GONE);
            if (adapter != null) {
                adapter.addData(mNotificationList);
            }
        } else {
            try {
                notificationRecyclerView.setVisibility(View.GONE);
                notificationSwipeRefresh.setVisibility(View.GONE);
                no_data_placeholder.setVisibility(View.VISIBLE);
                ImageView no_data_holder_iv = no_data_placeholder.findViewById(R.id.no_data_holder_iv);
                Glide.with(requireContext()).load(R.mipmap.no_notification).into(no_data_holder_iv);
                ((TextView) no_data_placeholder.findViewById(R.id.no_data_header)).setText(R.string.no_notification_ph_title);
                ((TextView) no_data_placeholder.findViewById(R.id.no_data_footer)).setText(R.string.no_notification_ph_message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * from only decides whether the progress dialog is shown; the request itself uses the offset
     * field.
     */
    private void updateData(String from, String off, boolean refresh) {
        Log.d("GNF", "path -> updateData called " + refresh);
        if (new Utilities(getContext()).hasInternetConnection())//checking for Internet Connection
        {
            // A new dialog is built on every call; it is shown only for "studentProfileChanged",
            // so for other callers hideProgressDialog finds it not showing.
            pDialog = new ProgressDialog(getContext());
            pDialog.setMessage(getResources().getString(R.string.loadingNotification));
            pDialog.setIndeterminateDrawable(ContextCompat.getDrawable(getContext(), 2131231014));
            if (from.equals("studentProfileChanged")) {
                showProgressDialog();
            }

            if (refresh) {
                offset = 0;
                url = "";
                // Login state is stored per user name; logged-out users always get the general
                // endpoint, whatever the category.
                boolean loginStatus = sharedPreferences.getBoolean("loggedIn" + userName, false);

                if (loginStatus) {
                    if (notification_category.equalsIgnoreCase("general")) {
                        url = "json/notificationV3";
                    } else {
                        url = "userControlJson/notificationV4";
                    }
                } else {
                    url = "json/notificationV3";
                }

                // Clearing here, before the request, makes the next parsed page replace the list
                // rather than append to it.
                mNotificationList.clear();
            }

            // onRefresh turned the spinner on; it is stopped as soon as the request is issued,
            // while the dialog covers the wait when shown.
            if (notificationSwipeRefresh.isRefreshing()) {
                notificationSwipeRefresh.setRefreshing(false);
            }

            // A first page is cached under the category and user key before parsing, which is the
            // data later read on failure or when offline; statusFalse passes its tag as the
            // message so a non-empty tag triggers that read.
            if (offset == 0) {
                new BasicDataJson().notificationRequestV2(getContext(), new NotificationData() {
                    @Override
                    public void setNotificationData(String message, NotificationModelV2 modelV2) {

                        hideProgressDialog();

                        String notificationResponse = new Gson().toJson(modelV2.getData());
                        Log.d("Notification General", "Response saved : " + notificationResponse);
                        if (notification_category.equalsIgnoreCase("general")) {
                            editor.putString("notificationResponseGeneral" + userName, notificationResponse);
                        } else {
                            editor.putString("notificationResponseCustom" + userName, notificationResponse);
                        }
                        editor.apply();
                        getNotificationDataFromJson(offset, modelV2, "");
                    }

                    @Override
                    public void statusFalse(String message, String tag) {
                        getNotificationDataFromJson(offset, new NotificationModelV2(), tag);
                    }
                }, notification_category, url, String.valueOf(offset));
            } else {
                // Later pages need the server's next-page URL; an empty url means there is nothing
                // more to fetch, so no request is made.
                if (!url.isEmpty()) {
                    new BasicDataJson().notificationRequestV2(getContext(), new NotificationData() {
                        @Override
                        public void setNotificationData(String message, NotificationModelV2 modelV2) {
                            hideProgressDialog();
                            getNotificationDataFromJson(offset, modelV2, "");
                        }

                        @Override
                        public void statusFalse(String message, String tag) {
                            getNotificationDataFromJson(offset, new NotificationModelV2(), tag);
                        }
                    }, notification_category, url, String.valueOf(offset));
                }
            }
        } else {
            // Offline, only a first-page load falls back to the cache; every offline call still
            // shows the toast.
            if (offset == 0) {
                getNotificationDataFromJson(offset, new NotificationModelV2(), "No Internet Connection");
            }
            Utilities.CustomToast.noInternetConnectionToast();
        }
    }

    private void showProgressDialog() {
        // Skipped while the activity is finishing; any exception from show is caught and logged.
        if (Utilities.isActivityFinishing(getActivity())) return;
        try {
            if (!pDialog.isShowing()) {
                pDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideProgressDialog() {
        // Same finishing guard as showProgressDialog, so a dialog left open by a finishing
        // activity is not dismissed here.
        if (Utilities.isActivityFinishing(getActivity())) return;
        try {
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        // Online, the spinner is turned on and a full refresh runs; offline, the spinner is
        // cleared and an alert is shown instead, leaving the current list in place.
        if (new Utilities(getContext()).hasInternetConnection()) {
            notificationSwipeRefresh.setRefreshing(true);
            updateData("fragment", String.valueOf(offset), true);
            Log.d("GNF", "path -> updateData called check 2");
        } else {
            notificationSwipeRefresh.setRefreshing(false);
            new PrepareAlertDialog().alertDialogWithoutTitle(getContext(), getResources().getString(R.string.noInternetConnection));
        }
    }
}
